/*
 * Shows the messages passed in the launching intent one at a time. Each click on the read button
 * sends a receipt request for the message on screen. A result with state 1 shows the next message,
 * and any other state closes the screen. The index starts at -1, so the call to next() at the end
 * of onCreate shows the first message.
 */
package de.obrebex.app;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.model.Nachricht;
import de.obrebex.app.ui.CambioTextView;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.RequestView;

import java.util.HashMap;
import java.util.List;

public class MessageActivity extends CambioActivity implements View.OnClickListener, RequestView
{
	private CambioTextView txtNachricht;

	private List<Nachricht> messages;

	/**
	 * Position of the message on screen, or -1 before the first call to next().
	 */
	private int nachrichtIndex;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.message_layout);

		CambioApplication cApp = CambioApplication.getInstance();

		txtNachricht = (CambioTextView) findViewById(R.id.message);
		txtNachricht.setMovementMethod(new ScrollingMovementMethod());

		Button btnAlright = (Button) findViewById(R.id.button1);
		Button btnCall = (Button) findViewById(R.id.button2);

		ImageView icon = (ImageView) findViewById(R.id.message_image);
		icon.setImageResource(R.drawable.ic_msg_check_warn);

		findViewById(R.id.navbarRightButton).setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.navbarTitle);
		title.setText(cApp.getTranslatedString("book_service"));

		ImageButton back = (ImageButton) findViewById(R.id.navbarBackButton);
		back.setImageResource(R.drawable.ic_backbutton_noarrow);

		Drawable phoneIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.phone, null);
		phoneIcon.setBounds(0, 0, 60, 60);
		btnCall.setCompoundDrawablesWithIntrinsicBounds(phoneIcon, null, null, null);
		btnCall.setText(cApp.getTranslatedString("call_bookservice"));
		addPhoneAbility(btnCall, null);

		btnAlright.setVisibility(View.VISIBLE);
		btnAlright.setOnClickListener(this);
		btnAlright.setText(getTranslation("msg_readed"));

		// next() reads this list's size, so the intent has to carry the "Nachrichten" extra.
		messages = (List<Nachricht>) getIntent().getSerializableExtra("Nachrichten");
		nachrichtIndex = -1;

		next();
	}

	protected void next()
	{
		// Moves forward one message, or closes once past the end. With two messages, successive
		// calls show index 0, then 1, and the third call finishes the activity.
		nachrichtIndex++;

		if(nachrichtIndex < messages.size())
			txtNachricht.setText(messages.get(nachrichtIndex).getText());
		else
			finish();
	}

	@Override
	public void onClick(View v)
	{
		Nachricht curMessage = messages.get(nachrichtIndex);

		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("ItemId", curMessage.getItemId());

		// "Fertig" is "1" only for the last message, for example index 2 of a three-item list.
		// Every earlier message sends "0".
		if(nachrichtIndex == (messages.size() - 1))
			parameters.put("Fertig", "1");
		else
			parameters.put("Fertig", "0");

		// The result comes back to this activity through onRequestFinished, which decides whether
		// to advance.
		BuzeRequest request = new BuzeRequest(this);
		request.nachrichtquittung(parameters);
		request.execute();
	}

	@Override
	public void onRequestFinished(BuzeResult result)
	{
		// Any state other than 1 ends the activity, and the remaining messages are not shown.
		if(result.getState() == 1)
			next();
		else
			finish();
	}
}
