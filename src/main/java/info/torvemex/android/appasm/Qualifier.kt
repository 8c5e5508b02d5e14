package info.torvemex.android.appasm

/**
 * Picks one bean by name when several provide the same type.
 */
class Qualifier(private val name: String) {
    override fun toString(): String = name

    override fun equals(other: Any?): Boolean = other is Qualifier && other.name == name

    override fun hashCode(): Int = name.hashCode()
}
