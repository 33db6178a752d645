// Stand-in for the support library's fragment (android.support.v4.app.Fragment): the framework
// android.app.Fragment, whose callbacks the app overrides under their own names.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
