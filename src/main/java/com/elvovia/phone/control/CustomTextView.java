package com.elvovia.phone.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elvovia.phone.R;

public class CustomTextView extends TextView {
  public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    applyCustomFont(attrs);
  }

  public CustomTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyCustomFont(attrs);
  }

  /**
   * Created from code with no attributes, so no custom font is applied.
   */
  public CustomTextView(Context context) {
    super(context);
  }

  /**
   * Reads a font file name from the CustomTextView fontName attribute and loads it from the assets
   * fonts folder. Without that attribute, the default typeface stays.
   */
  private void applyCustomFont(AttributeSet attrs) {

    if (attrs != null) {
      TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
      String fontName = attributes.getString(R.styleable.CustomTextView_fontName);
      if (fontName != null) {
        Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
        setTypeface(customFont);
      }
      // The TypedArray must not be used after recycle.
      attributes.recycle();
    }
  }
}
