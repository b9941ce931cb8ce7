/* Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime, not served), named as a parameter type by DataBinderMapper. */
package androidx.databinding;

public interface DataBindingComponent {
}
