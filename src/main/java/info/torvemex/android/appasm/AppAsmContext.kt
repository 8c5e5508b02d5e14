package info.torvemex.android.appasm

import android.app.Application

/**
 * A registered bean: the class made for it, the type it is looked up by (targetClass), the types
 * it provides and its qualifier name.
 */
class RegisteredBean<T>(
    beanId: Int,
    sourceClass: Class<T>,
    val targetClass: Class<*>?,
    val provides: List<Class<*>>,
    val qualifier: String?
) : BeanDefinition<T>(beanId, sourceClass)

/**
 * Everything AppAsm knows: the module applications it forwards lifecycle calls to, the bean
 * definitions (beanId is the index in beanDefinitionIdMap) and the instances made so far.
 */
class AppAsmContext {
    val applicationList: MutableList<Application> = ArrayList()
    val beanDefinitionIdMap: MutableList<BeanDefinition<*>> = ArrayList()
    val beanDefinitionInstanceMap: MutableMap<Class<*>, Any?> = HashMap()
    val classBeanDefinitionMap: MutableMap<Class<*>, RegisteredBean<*>> = HashMap()
    val qualifierBeanDefinitionMap: MutableMap<String, RegisteredBean<*>> = HashMap()
    val targetClassBeanDefinitionMap: MutableMap<Class<*>, BeanDefinitionSet> = HashMap()

    val beanDefinitionSet: BeanDefinitionSet
        get() = BeanDefinitionSet(ArrayList(beanDefinitionIdMap))

    init {
        // The app's routers (classes marked @p), as the build's bean list names them.
        registerByName("com.talvetra.mmutil.SupervisionLoggerRouter",
            "com.pelrotia.matchmaker.util.NoopSupervisionLoggerRouter")
    }

    @Synchronized
    fun <T> register(sourceClass: Class<T>, targetClass: Class<*>?, provides: List<Class<*>> = emptyList(),
                     qualifier: String? = null): RegisteredBean<T> {
        val definition = RegisteredBean(beanDefinitionIdMap.size, sourceClass, targetClass, provides, qualifier)
        beanDefinitionIdMap.add(definition)
        if (targetClass != null) {
            classBeanDefinitionMap[targetClass] = definition
        }
        if (qualifier != null) {
            qualifierBeanDefinitionMap[qualifier] = definition
        }
        targetClassBeanDefinitionMap.clear()
        return definition
    }

    private fun registerByName(targetName: String, sourceName: String) {
        try {
            register(Class.forName(sourceName), Class.forName(targetName))
        } catch (e: ClassNotFoundException) {
            // not part of this build
        } catch (e: LinkageError) {
        }
    }
}
