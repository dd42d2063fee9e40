// Stand-in for androidx.databinding.DataBindingComponent: the data binding compiler generates it per
// app and it is not in any served artifact. The app's bindings use no binding adapters through it.
package androidx.databinding;

public interface DataBindingComponent {
}
