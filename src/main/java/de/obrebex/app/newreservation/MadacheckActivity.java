/*
 * Shows a warning message passed as "msg", with HTML entities filtered, and reports the user's
 * choice as a result. Without a "title" extra it uses the translated "mada_change" title with a
 * "continue" button; with a title, the button reads "ok". The back button returns RESULT_CANCELED
 * and the button returns RESULT_OK, both with an empty intent.
 */
package de.obrebex.app.newreservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.utility.HtmlEntitiesFilter;

public class MadacheckActivity extends CambioActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.message_layout);

        ImageView message_image = (ImageView) this.findViewById(R.id.message_image);

        message_image.setImageResource(R.drawable.ic_msg_check_warn);

        String title = this.getIntent().getStringExtra("title");

        String continueCaption;

        // Only the default title gets the "continue" caption, so the caller's title decides both
        // texts.
        if (title == null) {
            title = this.getTranslation("mada_change");

            continueCaption = this.getTranslation("continue");
        } else {
            continueCaption = this.getTranslation("ok");
        }

        TextView navbarTitle = this.findViewById(R.id.navbarTitle);

        navbarTitle.setText(title);

        Button navbarRightButton = this.findViewById(R.id.navbarRightButton);

        navbarRightButton.setVisibility(View.GONE);

        ImageButton navbarBackButton = this.findViewById(R.id.navbarBackButton);

        navbarBackButton.setVisibility(View.VISIBLE);

        navbarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent returnIntent = new Intent();

                MadacheckActivity.this.setResult(RESULT_CANCELED, returnIntent);

                MadacheckActivity.this.finish();

            }
        });

        Button button2 = this.findViewById(R.id.button2);

        button2.setText(continueCaption);

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent returnIntent = new Intent();

                MadacheckActivity.this.setResult(RESULT_OK, returnIntent);

                MadacheckActivity.this.finish();
            }
        });

        // Expects extras with a "msg" string.
        Bundle extras = this.getIntent().getExtras();

        String txt = extras.getString("msg");

        txt = HtmlEntitiesFilter.filter(txt);

        TextView message = findViewById(R.id.message);

        message.setText(txt);

    }

}
