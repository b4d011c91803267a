/*
 * Lets a user look up points by ID-card number and password, then opens IntegralqueryActivity with
 * the result. onCreateView prefills both fields from the integraling preferences. onClick
 * validates the input, shows a blocking progress dialog and sends the query. Whenever the server
 * answers, both fields are saved back to the same preferences. On success the score values go to
 * the next screen; failures show a toast, and both callbacks close the dialog.
 */
package com.zensadex.guangjitang.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.activity.IntegralqueryActivity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 积分查询 页面
 */
public class IntegralinqueryFragment extends Fragment implements View.OnClickListener {
    private Button bt_query;
    private EditText idno;
    private EditText etsetpsw;
    private TextView title_text;
    /**
     * Data object from the latest successful query.
     */
    private JSONObject data = null;
    /**
     * Trimmed text of etsetpsw at click time, sent as the first argument of the query and passed
     * on as the name extra.
     */
    private String name;
    /**
     * Trimmed ID text at click time, sent with the query and passed on as the idno extra.
     */
    private String midno;
    private LayoutInflater inflater;
    private ProgressDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_integral_query, null);
        idno = (EditText) view.findViewById(R.id.etid_no);
        etsetpsw = (EditText) view.findViewById(R.id.etsetpsw);
        // Both fields are restored from the integraling preferences and default to empty text on
        // first use.
        idno.setText(getActivity().getSharedPreferences("integraling", Context.MODE_PRIVATE).getString("idno",""));
        etsetpsw.setText(getActivity().getSharedPreferences("integraling", Context.MODE_PRIVATE).getString("etsetpsw",""));
        bt_query = (Button) view.findViewById(R.id.bt_query);
        bt_query.setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_query:

                midno = idno.getText().toString().trim();
                name = etsetpsw.getText().toString().trim();
                // Accepts 15 or 18 characters: 14 or 17 digits followed by one digit or letter.
                // For example, seventeen digits then X matches the second group, while a
                // 16-character input matches neither and the click stops with a toast.
                Pattern idNumPattern = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
                Matcher idNumMatcher = idNumPattern.matcher(midno);
                if (!idNumMatcher.matches()){
                    Toast.makeText(getActivity(), "您输入的身份证号码不符合规范", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty password field stops the request before any dialog is shown.
                if (etsetpsw.getText().toString().isEmpty()) {

                    Toast.makeText(getActivity(), "输入的密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The dialog can't be cancelled, so the user stays on this screen until one of the
                // two callbacks below calls removeProgress.
                showProgress();

                VolleyAquire.Integralquery(name, midno, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        removeProgress();
                        // Both values are saved on every server reply, including one with a failed
                        // state_code, so the next visit prefills them; they are read from the
                        // fields at reply time.
                        getActivity().getSharedPreferences("integraling", Context.MODE_PRIVATE).edit().putString("idno", idno.getText().toString().trim()).apply();
                        getActivity().getSharedPreferences("integraling",Context.MODE_PRIVATE).edit().putString("etsetpsw", etsetpsw.getText().toString().trim()).apply();
                        try {
                            L.i("total json exit: ", jsonObject.toString());
                            if (jsonObject.optString("state_code").equals("1")) {
                                data = jsonObject.optJSONObject("data");
                                L.i("data", data.toString());
                                JSONObject score = data.optJSONObject("score");
                                // Both default to "0" when the score object or one of its keys is
                                // missing; for example, a score of {"jifen":"120"} sends jifen 120
                                // and ljxfe 0.
                                String jifen = "0";
                                String ljxfe = "0";
                                if (score != null) {
                                    if(score.has("jifen")){
                                        jifen = score.optString("jifen");
                                    }
                                    if(score.has("ljxfe")){
                                        ljxfe = score.optString("ljxfe");
                                    }

                                }
                                Intent intent = new Intent(getActivity(), IntegralqueryActivity.class);
                                intent.putExtra("name", name);
                                intent.putExtra("idno", midno);
                                intent.putExtra("jifen", jifen);
                                intent.putExtra("ljxfe", ljxfe);
                                startActivity(intent);
                            } else {
                                ToastUtil.showShort(getActivity(), jsonObject.optString("state_msg"));
                            }

                        } catch (Exception e) {
                            // A missing data object makes the log call throw, which lands here and
                            // shows the retry toast.
                            ToastUtil.showShort(getActivity(),"请求失败，请稍后再试");
                        }

                    }


                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ToastUtil.showShort(getActivity(),"请求失败，请稍后再试");
                        removeProgress();
                    }
                });

                break;

            default:
                break;
        }
    }
    /**
     * Creates the dialog on first use and reuses it for later queries.
     */
    private void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage("请稍等...");
        }
        mProgressDialog.show();
    }

    /**
     * Does nothing if no dialog was ever created.
     */
    private void removeProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
