// Stand-in for androidx.databinding:databinding-runtime DataBindingComponent (not served): this app's bindings use no instance adapters.
package androidx.databinding;

public interface DataBindingComponent
{
}
