/*
 * Shows the list of Mandant entries passed in the CITY_LISTE intent extra and passes the tapped
 * one to the inherited getKundenNr. onCreate sets up the navbar and connects CityAdapter to the
 * list view. CityAdapter fills each row from its Mandant and stores that Mandant as the row's tag,
 * and onItemClick reads it back from there.
 */
package de.obrebex.app.profile;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import de.obrebex.app.R;
import de.obrebex.app.model.Mandant;

import java.util.List;

/**
 * Personalisierung - Mandant
 */

public class PersonalizationCityActivity extends PersonalizationActivity implements AdapterView.OnItemClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalization_city);
        findViewById(R.id.navbarRightButton).setVisibility(View.GONE);

        TextView navbarTitle = (TextView) findViewById(R.id.navbarTitle);
        navbarTitle.setText(getTranslation("profiling"));
        navbarTitle.setVisibility(View.VISIBLE);

        // The CITY_LISTE extra is cast unchecked; if it is missing, the adapter's getCount throws a
        // NullPointerException on first layout.
        List<Mandant> cities = (List<Mandant>) getIntent().getSerializableExtra(CITY_LISTE);

        ListView listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(new CityAdapter(cities));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setHiddenByUserAction();
        // The Mandant is read from the row's tag rather than looked up by position; getView sets
        // the tag on every bind, so a recycled row always carries the entry it currently shows.
        Mandant mandant = (Mandant) view.getTag();
        super.getKundenNr(mandant);
    }

    private class CityAdapter extends BaseAdapter {
        private List<Mandant> cities;

        private CityAdapter(List<Mandant> cities) {
            this.cities = cities;
        }

        public int getCount() {
            return cities.size();
        }

        public Object getItem(int position) {
            return cities.get(position);
        }

        public long getItemId(int position) {
            // The id string is parsed as a decimal long, so a non-numeric id throws
            // NumberFormatException.
            return Long.parseLong(cities.get(position).getItemId());
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Mandant curMandant = cities.get(position);

            // Rows are reused when the list hands back a convertView; only a fresh row is
            // inflated, and it is inflated with no parent.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_mandant, null);
            }

            TextView regioKz = (TextView) convertView.findViewById(R.id.regioKz);
            TextView regioName = (TextView) convertView.findViewById(R.id.regioName);

            regioKz.setText(curMandant.getRegioKz());
            regioName.setText(curMandant.getName());
            convertView.setTag(curMandant);

            return convertView;
        }
    }
}
