/*
 * Sets up edge-to-edge drawing for an activity's content view on API levels above Q, and only when
 * the decor view does not fit system windows. It clears the system bar backgrounds and installs an
 * insets listener. On each inset dispatch the listener resizes or pads the optional toolbar,
 * pager, navbar, button list and WebView. It then pads the root with whatever inset none of them
 * absorbed and consumes the insets.
 */
package de.obrebex.app.utils

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity

import de.obrebex.app.R

object UIUtils {
    fun handleEdgeToEdgeInsets(contentLayoutParam: View?, activity: FragmentActivity) {
        // With no view given, the first child of the activity's android.R.id.content frame is
        // used; the method does nothing if that frame is empty.
        val contentLayout = contentLayoutParam ?: (activity.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0)

        if(contentLayout != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            (activity.window).let { window  ->
                if(isEdgeToEdgeEnabled(window)) {
                    // The deprecated bar colour setters and the background flag are only applied
                    // below API 35.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM ) {
                        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

                        @Suppress("DEPRECATION") activity.window.statusBarColor = Color.TRANSPARENT
                        @Suppress("DEPRECATION") activity.window.navigationBarColor = Color.TRANSPARENT
                    }
                    // This setter needs API 29, which the outer SDK check guarantees. The contrast
                    // scrim stays off unless the WebView branch below turns it back on.
                    activity.window.isNavigationBarContrastEnforced = false


                    val insetsController = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
                    // Light status bars get dark status bar icons, which suits a light background
                    // behind them.
                    insetsController?.isAppearanceLightStatusBars = true

                    // The listener can run many times, so every size is rebuilt from the dimension
                    // resources plus the current inset instead of being added to the current
                    // value; this keeps sizes from growing on repeated dispatches.
                    ViewCompat.setOnApplyWindowInsetsListener(contentLayout) { _, windowInsets ->
                        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

                        val toolbarOptional: View? = contentLayout.findViewById(R.id.toolbar)
                        toolbarOptional?.let { toolbar ->
                            toolbar.setPadding(
                                toolbar.paddingLeft,
                                toolbar.paddingTop,
                                toolbar.paddingRight,
                                insets.bottom
                            )
                        }
                        toolbarOptional?.layoutParams?.let{
                            // Example: a toolbar_height of 150 px with a bottom inset of 48 gives
                            // a height of 198. If resources resolve to null, the height becomes 0.
                            it.height = contentLayout.resources?.getDimensionPixelSize(R.dimen.toolbar_height)?.plus(insets.bottom) ?: 0

                        }
                        // Light navigation bar icons are used only when there is no toolbar behind
                        // the navigation bar.
                        insetsController?.isAppearanceLightNavigationBars = (toolbarOptional == null)

                        val viewPagerOptional: View? = contentLayout.findViewById(R.id.pager)
                        // The pager gets twice the bottom inset as bottom padding, for example 96
                        // for an inset of 48.
                        viewPagerOptional?.let { viewPager ->
                            viewPager.setPadding(
                                viewPager.paddingLeft,
                                viewPager.paddingTop,
                                viewPager.paddingRight,
                                insets.bottom * 2
                            )
                        }

                        // Apply insets to the navbar
                        val navbarOptional: View? = contentLayout.findViewById(R.id.navbar)
                        navbarOptional?.let { navbar ->
                            navbar.setPadding(
                                navbar.paddingLeft,
                                insets.top,
                                navbar.paddingRight,
                                navbar.paddingBottom
                            )
                        }
                        navbarOptional?.layoutParams?.let{
                            // The navbar sits under the status bar, so its height grows by the top
                            // inset instead of the bottom one, for example navbar_height 120 plus
                            // 63 gives 183.
                            it.height = activity.resources?.getDimensionPixelSize(R.dimen.navbar_height)?.plus(insets.top) ?: 0

                        }
                        // Forces the navbar to redraw with its new padding.
                        navbarOptional?.invalidate()

                        // Apply insets to the button list
                        val buttonListOptional: View? = contentLayout.findViewById(R.id.buttonList)
                        buttonListOptional?.let { buttonList ->
                            buttonList.setPadding(
                                buttonList.paddingLeft,
                                buttonList.paddingTop,
                                buttonList.paddingRight,
                                insets.bottom
                            )
                        }
                        buttonListOptional?.layoutParams?.let{
                            // The button list gets the same height rule as the toolbar, using
                            // button_list_height plus the bottom inset.
                            it.height = contentLayout.resources?.getDimensionPixelSize(R.dimen.button_list_height)?.plus(insets.bottom) ?: 0
                        }

                        // Apply insets to the webview
                        val webviewOptinal: WebView? = contentLayout.findViewWithTag("WebView")
                        webviewOptinal?.let { webView ->
                            if (toolbarOptional == null || toolbarOptional.visibility == View.GONE) { // only when no visible toolbar already takes the bottom inset
                                // params and oldParams refer to the same layout params object, so
                                // the left, top and right margins are kept and only the bottom
                                // margin becomes the inset. The hard cast throws if the WebView's
                                // params are not margin params.
                                val params = webView.layoutParams as ViewGroup.MarginLayoutParams
                                val oldParams = webView.layoutParams as? ViewGroup.MarginLayoutParams
                                params.setMargins(
                                    oldParams?.leftMargin ?: 0,
                                    oldParams?.topMargin ?: 0,
                                    oldParams?.rightMargin ?: 0,
                                    insets.bottom
                                )
                                // The WebView now ends above the navigation bar, so the system
                                // contrast scrim is switched back on.
                                activity.window.isNavigationBarContrastEnforced = true
                            }
                        }

                        // The root takes the top inset only without a navbar. It takes the bottom
                        // inset only when no toolbar, pager or button list absorbed it. For
                        // example, with a navbar and a toolbar present, its top and bottom padding
                        // are both 0.
                        contentLayout.setPadding(
                            insets.left,
                            (if(navbarOptional != null) 0 else insets.top),
                            insets.right,
                            (if(toolbarOptional == null && viewPagerOptional == null && buttonListOptional == null) insets.bottom else 0)
                        )

                        // Consuming the insets stops them from being dispatched to child views,
                        // which would otherwise apply them again.
                        WindowInsetsCompat.CONSUMED
                    }
                }
            }
        }
    }

    /**
     * From API R on, edge-to-edge means the decor view does not fit system windows. Earlier
     * versions need all three layout flags set.
     */
    private fun isEdgeToEdgeEnabled(window: Window): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return !window.decorView.fitsSystemWindows
        } else {
            val uiVisibility = window.decorView.systemUiVisibility
            return (uiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0 &&
                    (uiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0 &&
                    (uiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_STABLE) != 0
        }
    }
}
