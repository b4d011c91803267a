/*
 * Displays a points query result: the name, ID number and points total, taken straight from the
 * intent extras "name", "idno" and "jifen". No network request is made.
 */
package com.zensadex.guangjitang.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.zensadex.guangjitang.R;

import org.json.JSONObject;

public class IntegralqueryActivity extends AbActivity
{
    private TextView title_text;
    private JSONObject data = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_query);
        init();
    }

    private void init()
    {
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("查询结果");
        TextView name = (TextView) findViewById(R.id.name);
        TextView id_no = (TextView) findViewById(R.id.id_no);
        TextView jifen = (TextView) findViewById(R.id.jifen);
        // A missing extra yields null, which TextView.setText shows as empty text.
        name.setText(getIntent().getStringExtra("name"));
        id_no.setText(getIntent().getStringExtra("idno"));
        jifen.setText(getIntent().getStringExtra("jifen"));

    }
}
