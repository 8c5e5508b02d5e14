/*
 * A screen of buttons, each opening the in-app web activity at a fixed demo page. Each method
 * takes a View so the layout's onClick attributes can call it.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.talvetra.framework.base.BaseActivity;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;

public class H5BrigeActivity extends BaseActivity {
  /**
   * Turns off the base class's swipe-back gesture for this screen.
   */
  @Override
  protected boolean isSwipeBackEnabled() {
    return false;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_brige_h5);
  }

  public void showPanel(View v){
    // Each handler differs only in the page path it opens.
    MomoMKWebActivity.start(this,"https://h5.example/demo/mk/share/show_panel" );
  }


  public void pay(View v){
    MomoMKWebActivity.start(this,"https://h5.example/demo/mk/pay/cashDesk" );
  }

  public void openurl(View v){
    MomoMKWebActivity.start(this,"https://h5.example/demo/mk/ui/open_url" );
  }

  public void qudiaotoubu(View v){
    MomoMKWebActivity.start(this,"https://h5.example/demo/mk/ui/_ui_bg?_ui_mode=1" );
  }

  public void net(View v){
    MomoMKWebActivity.start(this,"https://h5.example/demo/mk/http/request?_bid=0" );
  }


}
