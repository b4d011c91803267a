/*
 * Shows the activity_doctordetails layout without a system title bar, titles it "医生详情" and makes
 * the left back button in the title bar visible.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.View.BackButton;

public class DoctordetailssActivity extends Activity implements View.OnClickListener {


     private TextView lv_blance;
     private BackButton btn_back;
     private TextView title_text;
     private Button bt1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_doctordetails);
       initUI();
    }
    
private void initUI() {
        
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("医生详情");

        btn_back = (BackButton) findViewById(R.id.btn_title_left);
        // Set to visible explicitly here, which overrides whatever visibility the layout gives
        // this button.
        btn_back.setVisibility(View.VISIBLE);
        
    }
    @Override
    public void onClick(View v) {
        v.getId();
    }

}
