/*
 * Collects a free-text question and the patient profile it concerns, then submits both to the
 * server. onCreate first fills the spinner with a local two-entry list ("自己" plus the name from
 * the key_your_name extra). Each onResume then fetches the user's archives and swaps in a new
 * adapter of their names. The selection listener installed with that list maps the chosen name to
 * its ahid through a Hashtable and stores it in the ahid field. The finish button sends that ahid
 * with the text through VolleyAquire.requestAddAsk, and success opens AskSuccessActivity and
 * closes this screen.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.View.BackButton;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.log.S;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuickquestionAfterNewProfileActivity extends Activity {

    private TextView title_text = null;
    private BackButton btn_back = null;
    private EditText et_tell_problem = null;

    private Spinner mSpinner = null;
    private ArrayAdapter<CharSequence> mSpinnerPatientData = null;
    private String name = null;
    /**
     * Number of archives in the most recent successful profile response; it is rewritten on each
     * resume.
     */
    private int length;
    private JSONObject data = null;
    private ArrayList<String> list;
    private ArrayList<String> list_got;
    private ArrayList<String> data_list1;
    /**
     * Profile id sent with the question. It stays "" until a name from the server list is
     * selected, because the local placeholder list's listener never writes it.
     */
    private String ahid = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_qutetion);

        init();
        showSpinner();
        Intent intent = getIntent();
        name = intent.getStringExtra("key_your_name");
        L.i("heheggA", intent.getStringExtra("key_your_name"));
        L.i("A onCreate", "A onCreate");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded on every resume, so a profile added in NewFileActivity shows on return.
        VolleyAquire.requestGetAddedProfile(
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        L.i("total json quick question: ", response.toString());
                        // optString yields "" for a missing key, so a response without state_code
                        // falls to the else branch instead of throwing.
                        if (response.optString("state_code").equals("1")) {
                            try {
                                data = response.optJSONObject("data");
                                L.i("data data quick question : ", data.toString());

                                final Hashtable<String, String> hnameids = new Hashtable<String, String>();
                                // If "data" or "archives" is absent, the opt calls return null and
                                // the next dereference throws; the catch below turns that into the
                                // 返回数据为空 toast.
                                JSONArray archives = data.optJSONArray("archives");
                                length = archives.length();
                                list_got = new ArrayList<String>();

                                for (int i = 0; i < length; i++) {
                                    JSONObject archive = archives.getJSONObject(i);
                                    list_got.add(archive.optString("name"));
                                    // getString throws if an archive lacks name or ahid, which
                                    // aborts the loop into the catch. Duplicate names both appear
                                    // in the list, but the Hashtable keeps only the last ahid, so
                                    // two archives named A with ids 7 and 9 both resolve to 9.
                                    hnameids.put(archive.getString("name"), archive.getString("ahid"));
                                }
                                // A fresh adapter is built on every successful resume, replacing
                                // either the placeholder list or the previous server list.
                                ArrayAdapter<String> mSpinnerPatientData = new ArrayAdapter<String>(QuickquestionAfterNewProfileActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item,
                                        list_got);

                                mSpinner.setAdapter(mSpinnerPatientData);
                                // Spinner usually reports the initial position-0 selection once
                                // the adapter is set, so ahid can hold the first archive's id
                                // before any tap.
                                mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        String str = parent.getItemAtPosition(position).toString();
                                        Toast.makeText(QuickquestionAfterNewProfileActivity.this, "您选择了" + str, Toast.LENGTH_SHORT).show();
                                        ahid = hnameids.get(str);
                                        S.o("sid_ yww click: " + ahid);
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showShort(QuickquestionAfterNewProfileActivity.this, "返回数据为空!");
                            }
                            if (data != null) {//if you have data
                            }
                        } else {
                            // Any state_code other than "1" shows the server's state_msg and
                            // leaves the current spinner contents in place.
                            ToastUtil.showShort(QuickquestionAfterNewProfileActivity.this,
                                    response.optString("state_msg"));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.showShort(QuickquestionAfterNewProfileActivity.this, "请求失败");
                    }
                }

        );
    }

    private void init() {
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("快速提问");
        btn_back = (BackButton) findViewById(R.id.btn_title_left);
        btn_back.setVisibility(View.VISIBLE);

        et_tell_problem = (EditText) findViewById(R.id.id_et_tell_problem);
        // Together these three calls let the question text wrap across several lines instead of
        // scrolling sideways on one.
        et_tell_problem.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et_tell_problem.setSingleLine(false);
        et_tell_problem.setHorizontallyScrolling(false);
    }

    public void showSpinner() {
        Intent intent = getIntent();
        // Expects key_your_name to be present; without it, the second spinner entry is null.
        name = intent.getStringExtra("key_your_name");

        list = new ArrayList<String>();
        list.add("自己");
        list.add(name);

        L.i("hehegg", intent.getStringExtra("key_your_name"));
        L.i("hehegg ", "" + list);


        mSpinner = (Spinner) findViewById(R.id.id_spinner_patient_data);
        ArrayAdapter<String> mSpinnerPatientData = new ArrayAdapter<String>(QuickquestionAfterNewProfileActivity.this,
                android.R.layout.simple_spinner_dropdown_item,
                list);


        mSpinner = (Spinner) findViewById(R.id.id_spinner_patient_data);
        mSpinner.setAdapter(mSpinnerPatientData);
        // This placeholder listener only toasts the choice, so ahid keeps whatever value it
        // already had.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String str = parent.getItemAtPosition(position).toString();
                Toast.makeText(QuickquestionAfterNewProfileActivity.this, "Your click is " + str, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Routes taps by view id: addfile01 opens profile creation and buttonfinish submits the
     * question.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.addfile01:
                Intent intent = new Intent(QuickquestionAfterNewProfileActivity.this, NewFileActivity.class);
                startActivity(intent);
                break;
            case R.id.buttonfinish:
                // There is no local check on the text or ahid, so an empty question or a "" ahid
                // is sent as is and the server's state_code decides the outcome.
                VolleyAquire.requestAddAsk(et_tell_problem.getText().toString(), ahid, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.optString("state_code").equals("1")) {
                            startActivity(new Intent(QuickquestionAfterNewProfileActivity.this, AskSuccessActivity.class));
                            // finish runs after starting the success screen so Back does not
                            // return to the submitted form.
                            finish();
                        } else {
                            ToastUtil.showShort(QuickquestionAfterNewProfileActivity.this, response.optString("state_msg"));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.showShort(QuickquestionAfterNewProfileActivity.this, "请求失败");
                    }
                });
                break;
        }
    }
}
