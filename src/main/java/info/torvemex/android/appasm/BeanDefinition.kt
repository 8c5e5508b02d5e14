/*
 * Base for bean descriptions, pairing a numeric id with the instantiated class.
 */
package info.torvemex.android.appasm

abstract class BeanDefinition<T>(val beanId: Int, val sourceClass: Class<T>)
