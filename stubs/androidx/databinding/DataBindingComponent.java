// Stand-in for the interface the data-binding build step generates per app (no artifact holds it).
package androidx.databinding;

public interface DataBindingComponent {
}
