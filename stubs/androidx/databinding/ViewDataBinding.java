/* Stand-in for androidx.databinding.ViewDataBinding (databinding-runtime, not served), named as a return type by DataBinderMapper. */
package androidx.databinding;

public abstract class ViewDataBinding {
}
