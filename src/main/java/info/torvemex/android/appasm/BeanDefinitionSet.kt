package info.torvemex.android.appasm

/**
 * An ordered set of bean definitions.
 */
class BeanDefinitionSet(private val definitions: List<BeanDefinition<*>>) : Iterable<BeanDefinition<*>> {

    /**
     * The definitions whose beanId is not in exclude.
     */
    fun substract(exclude: Set<Int>): BeanDefinitionSet =
        BeanDefinitionSet(definitions.filter { !exclude.contains(it.beanId) })

    val size: Int
        get() = definitions.size

    override fun iterator(): Iterator<BeanDefinition<*>> = definitions.iterator()
}
