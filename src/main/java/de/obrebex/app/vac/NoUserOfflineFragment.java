/*
 * Offline screen for a user who is not registered. It reuses the generic message layout with a
 * warning icon and the translated network-error text. It shrinks the navbar to nothing, hides its
 * shadow and hides both action buttons, so only the message is left.
 */
package de.obrebex.app.vac;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import de.obrebex.app.R;

public class NoUserOfflineFragment extends OfflineFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.message_layout, container, false);
    ImageView messageImage = view.findViewById(R.id.message_image);
    messageImage.setImageResource(R.drawable.ic_msg_check_warn);

    TextView message = view.findViewById(R.id.message);
    message.setText(getTranslation("network_error"));

    View navbar = view.findViewById(R.id.navbar);
    ViewGroup.LayoutParams params = navbar.getLayoutParams();
    // Shrinks the navbar to zero height through its layout params instead of changing its
    // visibility.
    params.height = 0;
    navbar.setLayoutParams(params);
    view.findViewById(R.id.navbar_shadow).setVisibility(View.GONE);

    Button button1 = view.findViewById(R.id.button1);
    Button button2 = view.findViewById(R.id.button2);

    button2.setVisibility(View.GONE);
    button1.setVisibility(View.GONE);
    return view;
  }
}
