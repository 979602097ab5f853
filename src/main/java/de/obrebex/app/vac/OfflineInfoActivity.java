/*
 * Hosts the offline screens and polls for the backend to come back. On create it shows the
 * reservations list for a registered user and the no-user screen otherwise. While resumed, a
 * main-thread runnable calls checkConnectivity every three minutes, and onResume and the back
 * button also check at once. A successful booking-list reply is saved and counts as restored, as
 * does an error reply with message code "-3". On restore the activity offers the shared
 * ConnectionRestoredDialog and notifies each hosted OfflineFragment; OK finishes the activity, and
 * Cancel drops the pending poll.
 */
package de.obrebex.app.vac;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.button.MaterialButton;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.configuration.ServerConfig;
import de.obrebex.app.utility.MapConverter;
import de.obrebex.app.vac.list.OfflineReservationsFragment;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeType;

import java.util.HashMap;
import java.util.List;

public class OfflineInfoActivity extends CambioActivity {

  private final String TAG = OfflineInfoActivity.class.getSimpleName();

  private TextView navigationLabel;
  private ImageButton navbarBackButton;
  private MaterialButton navbarRefreshButton;
  private Handler handler = new Handler(Looper.getMainLooper()); // Create a Handler
  private Runnable runnable; // Runnable to execute periodically

  /**
   * 1000 ms × 60 × 3 = 180000 ms.
   */
  private final int delayMillis = 1000 * 60 * 3; // 3 minutes

  public static final String KEY_IS_OFFLINE_ACTIVITY = "IS_OFFLINE_ACTIVITY";

  public static boolean connected;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_offline_info);
    this.initializeView();

    if (CambioApplication.getInstance().isRegistered()) {
      showFragment(OfflineReservationsFragment.newInstance());
    } else {
      showFragment(new NoUserOfflineFragment());
    }

    // The runnable posts itself again after each check, so one post keeps polling until
    // removeHandlerCallbacks takes it off the queue.
    if (runnable == null) {
      runnable = new Runnable() {
        @Override
        public void run() {
          checkConnectivity();
          handler.postDelayed(this, delayMillis);
        }
      };
    }

    /*
    Triggers when back button is pressed. Decides if navigating in the fragment
    stack or checking the connection when backstack is empty.
     */
    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        int backCount = getSupportFragmentManager().getBackStackEntryCount();

        // With exactly one entry, the pop returns to the root screen, so the back arrow is turned
        // off and a check runs. At the root (count 0), back never closes the activity and only
        // checks connectivity.
        if (backCount > 0) {
          if (backCount == 1) {
            setBackButtonVisible(false);
            checkConnectivity();
          }
          getSupportFragmentManager().popBackStack();
        } else {
          checkConnectivity();
        }
      }
    };

    getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
  }

  /**
   * Drops any pending poll; called on pause, on destroy and after Cancel in the dialog.
   */
  private void removeHandlerCallbacks() {
    if (handler != null) {
      handler.removeCallbacks(runnable);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    removeHandlerCallbacks();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Schedule the Runnable to be executed after the specified delay
    if (handler != null) {
      // Pairs with the removal in onPause; the immediate check that follows means a return to the
      // screen does not wait three minutes.
      handler.postDelayed(runnable, delayMillis);
    }
    checkConnectivity();
  }

  @Override
  protected void onPause() {
    super.onPause();
    removeHandlerCallbacks();
  }

  /**
   * Replaces whatever the single container holds. A back-stack entry is named after the fragment's
   * simple class name, which popBackstackUntil matches, and it turns the back arrow on.
   */
  public void showFragment(OfflineFragment fragment, boolean addToBackstack) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction = transaction.replace(R.id.container_view, fragment);

    if (addToBackstack) {
      transaction = transaction.addToBackStack(fragment.getClass().getSimpleName());
      setBackButtonVisible(true);
    }

    transaction.commit();
  }

  public void showFragment(OfflineFragment fragment) {
    this.showFragment(fragment, false);
  }

  private void initializeView() {
    navigationLabel = findViewById(R.id.navbarTitle);
    if (navigationLabel != null) {
      ServerConfig.hiddenClicker(navigationLabel, this);
    }

    navbarBackButton = findViewById(R.id.navbarBackButton);
    navbarRefreshButton = findViewById(R.id.navbarRightButton);

    if (navbarRefreshButton != null) {
      int padding = 27;
      navbarRefreshButton.setPadding(padding,0,padding, 0);
      navbarRefreshButton.setIconResource(R.drawable.ic_refresh_24dp);
      navbarRefreshButton.setIconPadding(0);
      navbarRefreshButton.setMinimumWidth(0);
      navbarRefreshButton.setMinWidth(0);
    }

    setBackButtonVisible(false);
    setRefreshButtonVisible(false);
    setTitle(CambioApplication.getInstance().getTranslatedString("title_offline"));
    ProgressBar progressBar = findViewById(R.id.progressBar);
    // SRC_IN keeps the spinner's shape but paints it in the secondary color.
    progressBar.getIndeterminateDrawable().setColorFilter(this.getResources().getColor(R.color.secondaryColor), PorterDuff.Mode.SRC_IN);
  }

  public void setTitle(String title) {
    if (navigationLabel != null) {
      navigationLabel.setText(title);
    }
  }

  public void popBackstackUntil(String tag) {
    // Pops only when more than one entry exists; flag 0 pops the entries above the tagged one and
    // leaves that entry on top.
    if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
      getSupportFragmentManager().popBackStack(tag, 0);
    }
  }

  private void setBackButtonVisible(boolean visible) {
    if (navbarBackButton != null) {
      if (visible) {
        navbarBackButton.setImageResource(R.drawable.ic_backbutton);
        // Routes the arrow through the dispatcher, so it follows the same rules as the system back
        // button.
        navbarBackButton.setOnClickListener(view -> getOnBackPressedDispatcher().onBackPressed());
      } else {
        navbarBackButton.setImageResource(R.drawable.ic_backbutton_noarrow);
        navbarBackButton.setOnClickListener(null);
      }
    }
  }

  public void setRefreshButtonVisible(boolean visible) {
    if (navbarRefreshButton != null) {
      if (visible) {
        navbarRefreshButton.setVisibility(View.VISIBLE);
      } else {
        navbarRefreshButton.setVisibility(View.GONE);
      }
    }
  }

  public MaterialButton getNavbarRefreshButton() {
    return navbarRefreshButton;
  }

  private void onConnectionRestored() {
    // attemptToShow skips showing if the shared dialog is already up. The callback is rebound to
    // this activity on every call. A reply after the screen was left shows nothing; the check in
    // onResume asks again.
    if (!getSupportFragmentManager().isStateSaved()) {
      // DialogFragment.show commits a transaction, which would throw once state is saved, hence
      // the guard.
      ConnectionRestoredDialog.getInstance().setOnFinished(this::onConnectionRestoredDialogWasAnswered)
              .attemptToShow(getSupportFragmentManager(), "ConnectionRestoredDialog");
    }

    // Runs whether or not the dialog appeared, so every hosted offline screen hears of the
    // restore.
    List<Fragment> fragments = getSupportFragmentManager().getFragments();
    for (Fragment fragment : fragments) {
      if (fragment instanceof OfflineFragment) {
        ((OfflineFragment) fragment).onConnectionRestored();
      }
    }
  }

  /**
   * OK closes the offline screens; Cancel only drops the pending poll, which onResume posts again.
   */
  public void onConnectionRestoredDialogWasAnswered(boolean okPressed) {
    if (okPressed) {
      OfflineInfoActivity.this.finish();
    } else {
      removeHandlerCallbacks();
    }
  }

  public void checkConnectivity() {
    // Without a network no request is sent and nothing is scheduled here.
    if (CambioApplication.getInstance().networkConnectionAvailable()) {
      BuzeRequest request = new BuzeRequest((result) -> {
        // State 1 is handled as success and -1 as an error. Only booking-list replies are acted
        // on, and other states are ignored.
        if (result.getState() == 1) {
          if (result.getType() == BuzeType.BUCHUNGENGET) {
            List<HashMap<String, Object>> resultList = result.getResultList();
            CambioApplication.getInstance().saveBookingList(resultList);
            onConnectionRestored();
          }
        } else if (result.getState() == -1) {
          if (result.getType() == BuzeType.BUCHUNGENGET) {
            List<HashMap<String, Object>> resultList = result.getResultList();

            // Reads the message code from the first entry of the error reply.
            HashMap<String, Object> map = resultList.get(0);
            String code = MapConverter.getString(map, "BuzeMsg", "MsgCode");

            // This code also counts as restored, but no list is saved.
            if ("-3".equals(code)) {
              onConnectionRestored();
            }
          }
        }
      });

      // The request is set up by buchungenget before execute; its reply arrives in the lambda
      // above.
      request.buchungenget("0","0", null);
      request.execute();
    }
  }
}
