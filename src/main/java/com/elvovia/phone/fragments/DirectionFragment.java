/*
 * Builds the direction page. It inflates the layout PageFactory chooses and has PageFactory create
 * the controller for that layout. When the layout is page_direction_amr_south, it styles the two
 * buttons with a font loaded from assets and attaches a listener to the center image.
 */
package com.elvovia.phone.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvovia.phone.R;
import com.elvovia.phone.utils.PageFactory;

public class DirectionFragment extends BaseFragment {
  private ImageView centerBg;
  private Button tvButton, hiMediaButton;

  private String fontPath = "fonts/viamanhhoa.TTF";
  private Typeface typeface;
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout is inflated without a parent, so its root view is returned as is and cast to
    // LinearLayout; the layout's root must therefore be a LinearLayout.
    View view = inflater.inflate(PageFactory.getDirectionAmrSouthLayout(), null);
    LinearLayout layout = (LinearLayout) view;
    setController(PageFactory.createDirectionAmrSouthPage(layout, savedInstanceState, this));

    typeface = Typeface.createFromAsset(getActivity().getAssets(), fontPath);
    // The views are looked up and styled only when PageFactory returned this particular layout.
    if (PageFactory.getDirectionAmrSouthLayout() == R.layout.page_direction_amr_south) {
      tvButton = (Button) view.findViewById(R.id.btn_tv);
      hiMediaButton = (Button) view.findViewById(R.id.btn_hi_media);
      centerBg = (ImageView) view.findViewById(R.id.center_bg);
      tvButton.setTypeface(typeface);
      hiMediaButton.setTypeface(typeface);
      centerBg.setOnClickListener(new DirectionClickListener(this));
    }
    return layout;
  }
}
