package com.elvovia.phone.fragments;

import android.support.v4.app.Fragment;

import com.elvovia.phone.e.BaseController;

public abstract class BaseFragment extends Fragment {
  /**
   * Null until a subclass calls setController, which the pages here do from onCreateView.
   */
  protected BaseController controller;
  
  /**
   * Set the controller for this page.
   */
  public void setController(BaseController controller) {
    this.controller = controller;
  }
}
