// Stand-in for the androidx data-binding runtime, which no registry here serves: the component
// interface handed to every binding. Nothing in this app supplies instance binding adapters
// through it, so it declares no members.
package androidx.databinding;

public interface DataBindingComponent {
}
