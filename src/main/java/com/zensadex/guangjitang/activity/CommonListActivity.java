/*
 * Shows a titled screen holding a list view; the title comes from the intent's "title" extra, and
 * the back button closes the activity.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.View.BackButton;

public class CommonListActivity extends Activity {
    private BackButton backButton;
    private ListView listView;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonlist);
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.title_text);
        tvTitle.setText(getIntent().getStringExtra("title"));
        backButton = (BackButton) findViewById(R.id.btn_title_left);
        // Tapping back ends this activity through finish().
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list view is only looked up here; this class gives it no adapter or items.
        listView = (ListView) findViewById(R.id.listview);

    }
}
