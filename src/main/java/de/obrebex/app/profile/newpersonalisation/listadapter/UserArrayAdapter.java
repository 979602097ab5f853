/*
 * Shows stored LocalProfile entries in a list, each row with the full name, a coloured circle of
 * initials and a delete button. Names come from the profile's login information, and a profile
 * without it shows its toString. Views are recycled, and each call to getView rebinds the text,
 * colour and delete action for the row's current profile.
 */
package de.obrebex.app.profile.newpersonalisation.listadapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import de.obrebex.app.R;
import de.obrebex.app.profile.newpersonalisation.LocalProfile;

import java.util.ArrayList;
import java.util.Random;

public class UserArrayAdapter extends ArrayAdapter<LocalProfile> {
    /**
     * Replaced by the constructor with the same list that is handed to ArrayAdapter, so both refer
     * to the same entries.
     */
    private ArrayList<LocalProfile> userList = new ArrayList<>();
    private Context mContext;

    public UserArrayAdapter(Context context, int resource, ArrayList<LocalProfile> objects) {
        super(context, resource, objects);
        mContext = context;
        userList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so layout attributes on the row's root in the XML are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.new_login_userlistitem, null);
        }

        LocalProfile item = userList.get(position);

        String firstName;
        String lastName = null;

        if (item.getLoginInformation() != null) {
            firstName = item.getLoginInformation().getGivenName();
            lastName = item.getLoginInformation().getFamilyName();
        } else {
            firstName = item.toString();
        }

        TextView tv = convertView.findViewById(R.id.txtlabel);
        // A missing last name still leaves the separating space, so first name X shows as "X ".
        tv.setText(String.format("%s %s", firstName, lastName != null ? lastName : ""));

        View iconView = convertView.findViewById(R.id.icon);
        TextView textView = (TextView) iconView.findViewById(R.id.txt_usr_initials);

        // A null or empty name contributes no initial.
        String initialChar1 = (firstName != null && !firstName.isEmpty()) ? String.valueOf(firstName.charAt(0)) : "";
        String initialChar2 = (lastName != null && !lastName.isEmpty()) ? String.valueOf(lastName.charAt(0)) : "";

        String initials = initialChar1;

        if (lastName != null) {
            initials = initials + initialChar2;
        }

        // The colour is derived from the profile, so a row keeps its circle colour when redrawn.
        Random random = new Random(item.hashCode());
        // Three draws from the seeded generator give the red, green and blue values, each from 0
        // to 255, at full alpha.
        int color = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
        // SRC_IN tints the background drawable with the colour while keeping its shape.
        textView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        textView.setText(initials);

        AppCompatImageView btnDelete = convertView.findViewById(R.id.btn_delete);
        // The listener is set again on every getView, so a recycled row deletes the profile it
        // currently shows.
        btnDelete.setOnClickListener(view -> {
            remove(item);
            userList.remove(item);
        });

        return convertView;
    }
}
