/*
 * Resolves beans against an AppAsmContext and keeps each created instance in the context's cache,
 * keyed by source class, so each class is instantiated at most once. Lookup by qualifier or type,
 * creation from a definition, and bean-set computation all read or fill shared maps of the
 * context. The paths that fill those maps are synchronized on this object.
 */
package info.torvemex.android.appasm

import java.util.HashSet

object BeanResolver {
    fun <T> createBean(context: AppAsmContext, beanDefinition: BeanDefinition<T>): T {
        return getOrCreateInstance(context, beanDefinition)
    }

    fun <T> getBean(context: AppAsmContext, clazz: Class<T>, qualifier: Qualifier?): T {
        return resolveBean(context, clazz, qualifier)
    }

    fun getBeanSetByClass(context: AppAsmContext, clazz: Class<*>) = getBeanSetByTargetClass(context, clazz)

    @Synchronized
    private fun <T> getOrCreateInstance(context: AppAsmContext, beanDefinition: BeanDefinition<T>): T {
        // Instantiation uses the no-argument constructor. Any exception becomes an
        // IllegalArgumentException that names the class.
        return context.beanDefinitionInstanceMap.getOrPut(beanDefinition.sourceClass) {
            try {
                beanDefinition.sourceClass.newInstance()
            } catch (e: Exception) {
                throw IllegalArgumentException("cannot instantiate bean ${beanDefinition.sourceClass.name}")
            }
        } as T
    }

    private fun <T> resolveBean(context: AppAsmContext, clazz: Class<T>, qualifier: Qualifier?): T {
        val beanDefinition = if (qualifier != null) {
            // A qualifier takes precedence and is matched by its toString. In that case clazz only
            // serves the error message.
            context.qualifierBeanDefinitionMap[qualifier.toString()]
        } else {
            context.classBeanDefinitionMap[clazz]
        }
        if (beanDefinition == null) {
            throw IllegalStateException("no bean definition found for ${clazz.name}.")
        } else {
            return getOrCreateInstance(context, beanDefinition) as T
        }
    }

    private @Synchronized
    fun getBeanSetByTargetClass(context: AppAsmContext, clazz: Class<*>): BeanDefinitionSet {
        // The set is computed once per class and cached. For example, if definitions 2 and 5
        // target clazz or provide it, {2, 5} is passed to substract on the full definition set.
        return context.targetClassBeanDefinitionMap.getOrPut(clazz) {
            val exclude = HashSet<Int>()
            context.classBeanDefinitionMap.forEach {
                if (it.value.targetClass == clazz) {
                    exclude.add(it.value.beanId)
                }
            }
            context.qualifierBeanDefinitionMap.forEach {
                if (it.value.provides.contains(clazz)) {
                    exclude.add(it.value.beanId)
                }
            }
            context.beanDefinitionSet.substract(exclude)
        }
    }
}
