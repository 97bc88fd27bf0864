package com.zalvitra.futmobil.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView de los marcadores; no nombra ninguna fuente, asi que dibuja con la de siempre.
 */
public class DracoTextView extends TextView {

	public DracoTextView(Context context) {
		super(context);
	}

	/**
	 * The constructor that layout inflation calls; the other two serve creation from code and
	 * styled use.
	 */
	public DracoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DracoTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
