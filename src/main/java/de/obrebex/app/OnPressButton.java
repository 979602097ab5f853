/*
 * Button whose background is chosen again on every draw: the gray drawable while pressed and the
 * blue one otherwise.
 */
package de.obrebex.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class OnPressButton extends AppCompatButton
{

	public OnPressButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		Drawable d;
		if(isPressed())
			d = getResources().getDrawable(R.drawable.gray_button);
		else
			d = getResources().getDrawable(R.drawable.blue_button);
		// The background is set before the superclass draws, so the current pressed state takes
		// effect in this frame.
		setBackgroundDrawable(d);

		super.onDraw(canvas);
	}
}
