/*
 * Runs an online exam screen: it fetches one exam's questions for the stored staff token and the
 * exam id from the launching intent, shows them one at a time, records the answers locally, scores
 * them and posts the score with the ids of wrong questions. The server JSON goes through
 * Exam.pares and Question.parse into mExam. showQuestion renders the question at an index into the
 * widgets, and saveAnswer writes the widget state back into that same question before every move
 * or submit. The commit button's tag switches between a review mode, which shows the server's
 * right or wrong mark for each question, and a submission mode. A submit runs saveAnswer,
 * Exam.submit and requestSubmitResult in that order, and on success showResult opens the result
 * screen.
 */
package com.zensadex.guangjitang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensadex.guangjitang.GuangjitangApplication;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.log.S;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestOnlineQuestion extends AbActivity implements View.OnClickListener{
    /**
     * Tag values for the commit button: "1" means the next press submits the answers, and "2"
     * means it starts a fresh attempt.
     */
    private static final String TAG_POSTEXAM = "1"; 
    private static final String TAG_REEXAM = "2"; 
    

	private TextView title_text = null;
	private ImageView imv_right_selected = null;
	private ImageView imv_wrong_selected = null;
	
	private TextView tv_next_question = null;
	private TextView tv_single_count = null;
	private TextView tv_commit = null;
	private int single_count =1;
	private int number_index = 0;
	private int TOTAL_COUNT = 50;
	private Intent intent = null;
	private JSONObject data = null;
	
	private LinearLayout rgp_xuanze = null;
	private CheckBox rb_a = null;
	private CheckBox rb_b = null;
	private CheckBox rb_c = null;
	private CheckBox rb_d = null;
	
	private RadioGroup rgp_panduan = null;
	private RadioButton rb_dui = null;
	private RadioButton rb_cuo = null;
	
	/**
	 * Sent with both the fetch and the submit request; init falls back to "defaultValue" when no
	 * token is stored.
	 */
	private String token_staff = "";
	private String eid = "";
	
	/**
	 * Set only by the deprecated loader, along with data and the *_q_1 fields below.
	 */
	private int length = 0;
    private TextView tv_total_count = null;
	
	private TextView tv_question_title = null;
	
	//for 判断题只有
	private String tid_q_1 = "";
	/**
	 * Running score for the deprecated loader. Its judgment listener adds or subtracts score_q_1
	 * and compares the choice with right_answer_q_1.
	 */
	private int score_total_count = 0;
	private int score_q_1 = 0;
	private String right_answer_q_1 = "";
	/**
	 * Null until the first successful fetch. Every navigation and submit handler checks it through
	 * isExamValid first.
	 */
	private Exam mExam = null;
	/**
	 * Index of the shown question. saveAnswer writes into the question at this index, so it may
	 * only change after the current answer has been saved.
	 */
	private int mQuestionIndex = 0;
	
	/**
	 * Holds the server's right or wrong label. It is made visible only when the response carries
	 * exam_result, and it is hidden when a new attempt starts.
	 */
	private LinearLayout layout_result;
	private TextView tv_result;
	/**
	 * The previous-button container. It is shown after moving past the first question and hidden
	 * when the user returns to it.
	 */
	private View mPreBtnLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature request must come before setContentView, or the platform rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_online_question_duoxuan);
		// init must run before the fetch because it reads the token and eid that the request
		// sends.
		init();
		showQuestionDetails2();
	}
	
    /**
     * Fetches the exam, builds mExam, picks the commit mode and shows the first question. A
     * network error or any exception while parsing shows a toast and finishes the activity. A
     * state_code other than "1" leaves the screen empty but open.
     */
    private void showQuestionDetails2() {
        showProgressDialog();
        VolleyAquire.requestTestOnlineTiku( token_staff,  eid, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                removeProgressDialog();
                // state_code is compared as a string, and "1" means success.
                boolean equals = response.optString("state_code").equals("1");
                try {
                    if (equals){
                        JSONObject data = response.optJSONObject("data");
                        L.i("data",data+"");
                        
                        // The presence of exam_result means a result already exists, so the
                        // per-question right or wrong panel is shown.
                        JSONObject iExam = data.optJSONObject("exam_result");
                        if (iExam != null) {
                            layout_result.setVisibility(View.VISIBLE);
                        }
                        // If exam_test is missing, this yields an exam with no questions;
                        // isExamValid then keeps the bottom bar hidden and the commit tag at its
                        // init value.
                        mExam = Exam.pares(data);
                        if (isExamValid()) {
                            // 有题目
                            findViewById(R.id.id_buttom).setVisibility(View.VISIBLE);
                            // times is parsed as an int. For example, "2" selects re-exam mode and
                            // "0" or a missing key selects submit mode. A non-numeric value throws
                            // NumberFormatException, which the catch below turns into a toast and
                            // finish.
                            if ((iExam != null) && iExam.has("times") && Integer.parseInt(iExam.optString("times")) > 0) {
                                // 考过试
                                tv_commit.setText("重新考试");
                                tv_commit.setTag(TAG_REEXAM);
                            } else {
                                //没有考过试
                                tv_commit.setText("提交");
                                tv_commit.setTag(TAG_POSTEXAM);
                            }
                        }
                        
                        // Has no effect for an empty exam because showQuestion checks isExamValid.
                        showQuestion(0);
                    }
                } catch (Exception e) {
                    ToastUtil.showShort(TestOnlineQuestion.this, "数据解析失败");
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                L.i("Tag",error.getMessage());
                ToastUtil.showShort(TestOnlineQuestion.this, "请求失败");
                removeProgressDialog();
                finish();
            }
        });
    }
    
    /**
     * Shows a dialog that cannot be cancelled. On confirm it passes the score, question count and
     * total from mExam to TestOnlineExamResult and finishes this screen. The score argument only
     * fills the message text.
     */
    private void showResult(String score, String wrongNum) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setMessage(String.format("总分%s", score));
        b.setTitle("考试成绩");
        b.setPositiveButton("确认", new DialogInterface.OnClickListener() {            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(TestOnlineQuestion.this, TestOnlineExamResult.class);
                i.putExtra("score", mExam.score);
                i.putExtra("count", mExam.questions.size());
                i.putExtra("total", mExam.totalScore);
                // An empty string means every question was right, and it is sent as a null extra.
                i.putExtra("wrong", wrongNum.length() > 0 ? wrongNum : null);
                startActivity(i);
                finish();
            }
        });
        b.setCancelable(false);
        AlertDialog d = b.create();
        d.show();
    }
   
	/**
	 * Renders the question at index without changing its saved answer. An index at or past the
	 * question count is ignored.
	 */
	private void showQuestion(int index) {
	    if (isExamValid()) {
	        int count = mExam.questions.size();
	        if (index < count) {
	            mQuestionIndex = index;
	            Question q = mExam.questions.get(index);
	            // isright comes from the server, where 1 means right. The label sits inside
	            // layout_result and is visible only when that panel is shown.
	            if (q.isright == 1) {
                    tv_result.setText("正确");
                    tv_result.setTextColor(getResources().getColor(R.color.color_title));
                } else {
                    tv_result.setTextColor(getResources().getColor(R.color.font_color_red));
                    tv_result.setText("错误");
                }
	            tv_question_title.setText(q.question);
	            // Type 1 is a judgment question, and every other type is treated as multiple
	            // choice.
	            if (q.type == 1) {
	                // 判断题
	                rgp_panduan.setVisibility(View.VISIBLE);
	                rgp_xuanze.setVisibility(View.GONE);
	                rb_dui.setText(q.answers[0]);
	                rb_cuo.setText(q.answers[1]);
                    
	                (q.submitResult == null || q.submitResult[0] == 0 ? rb_dui : rb_cuo).setChecked(true);
	            } else {
	                // 选择题
	                rgp_xuanze.setVisibility(View.VISIBLE);
	                rgp_panduan.setVisibility(View.GONE);
                    
	                // Only the first four options have widgets, so options past index 3 are not
	                // shown.
	                if (q.answers.length > 0) {
	                    rb_a.setText(q.answers[0]);
	                }
	                if (q.answers.length > 1) {
	                    rb_b.setText(q.answers[1]);
	                }
	                if (q.answers.length > 2) {
	                    rb_c.setText(q.answers[2]);
	                }
	                if (q.answers.length > 3) {
	                    rb_d.setText(q.answers[3]);
	                }
	                // C and D are hidden when the question has fewer options. For example, a
	                // three-option question shows A, B and C.
	                rb_c.setVisibility(q.answers.length > 2 ? View.VISIBLE : View.GONE);
	                rb_d.setVisibility(q.answers.length > 3 ? View.VISIBLE : View.GONE);
	                // Clears every box before reapplying the saved indices, so choices from the
	                // previously shown question do not carry over.
	                rb_a.setChecked(false);
	                rb_b.setChecked(false);
	                rb_c.setChecked(false);
	                rb_d.setChecked(false);
	                // Saved indices come from saveAnswer and lie in 0 to 3. For example, [0,2]
	                // checks A and C.
	                for (int i = 0; q.submitResult != null && i < q.submitResult.length; ++i) {
	                    new CheckBox[] {rb_a, rb_b, rb_c, rb_d}[q.submitResult[i]].setChecked(true);
	                }
	            }
	            // The counter is one-based: index 0 displays "1" next to "/count".
	            tv_single_count.setText(mQuestionIndex + 1 + "");
	            tv_total_count.setText("/" + count);
	        }
	    }
        
	}
	


	/**
	 * One parsed question. Options, correct answers and user answers are all zero-based option
	 * indices; letter2Index maps the letters A to G to 0 to 6.
	 */
	static class Question {
	    private static HashMap<String, Integer> letter2Index = new HashMap<String, Integer>();
	    
	    static {
	        letter2Index.put("A", 0);
	        letter2Index.put("B", 1);
	        letter2Index.put("C", 2);
	        letter2Index.put("D", 3);
	        letter2Index.put("E", 4);
	        letter2Index.put("F", 5);
	        letter2Index.put("G", 6);
	    }
	    
        /**
         * The server's mark for this question from the last attempt, where 1 means right.
         */
        int isright = 0;
	    int id = 0;
	    int type = 0; // 1--判断，其他--选择
	    String question = "";
	    String[] answers = null;
	    /**
	     * Correct option indices parsed from right_answer, in the order the server lists them.
	     */
	    int[] result = null;
	    int score = 0;
        /**
         * The user's chosen indices, written by saveAnswer. It stays null until the question has
         * been saved once.
         */
        int[] submitResult = null;
        /**
         * A judgment answer is stored as a one-element array, so isAnswerRight(int[]) compares it
         * the same way as a choice answer.
         */
        public void setAnswer(int index) {
            submitResult = new int[1];
            submitResult[0] = index;
        }
        
        public void setAnswer(int[] index) {
            submitResult = index;
        }
	    
        /**
         * Returns true only when there is exactly one correct index and it equals index.
         */
        public boolean isAnswerRight(int index) {
            if ((result.length == 1) && (result[0] == index)) {
                return true;
            }
            return false;
        }
        
        /**
         * Compares element by element, so order matters. saveAnswer produces ascending indices, so
         * A and C checked gives [0,2], which matches right_answer ["A","C"]. A null on either side
         * or a length mismatch returns false, so an unanswered question scores nothing and a
         * partial or extra choice gets no partial credit.
         */
        public boolean isAnswerRight(int[] index) {
             if ((result != null) && (index != null)) {
                if (result.length == index.length) {
                    int count = result.length;
                    for (int i = 0; i < count; ++i) {
                        if (result[i] != index[i]) {
                            L.i("result[i]",result[i] + "+" + index[i] + "一样么"); 
                            return false;
                        }
                    }
                    return true;
                } else {
                    L.i("result[i].length",result.length + "+" + index.length + "一样么");
                }
            } 
            return false;
        }
        
	    /**
	     * Builds a Question from one exam_test element. Missing numeric fields default to 0
	     * through optInt.
	     */
	    public static Question parse(JSONObject o) {
	        Question q = new Question();
            q.id = o.optInt("tid");
            q.type = o.optInt("type");
            q.question = o.optString("question");
             
            // Judgment questions get two fixed option labels, and any answer array the server
            // sends for them is not read.
            if (q.type == 1) {
                // 判断题
                q.answers = new String[2];
                q.answers[0] = "A.正确";
                q.answers[1] = "B.错误";
            } else {
                // For choice questions each entry of the answer array is kept as display text in
                // server order.
                JSONArray answerAry = o.optJSONArray("answer");
                q.answers = new String[answerAry.length()];
                int count = answerAry.length();
                for (int i = 0; i < count; ++i) {
                    q.answers[i] = answerAry.optString(i);
                }
            }
            
            
            // Choice answers arrive as an array of letters, for example ["A","C"] becomes [0,2].
            // Judgment questions, and choice questions without an array, are read as one letter
            // string, for example "B" becomes [1].
            if (q.type != 1 && o.optJSONArray("right_answer") != null) {// 选择题的答案是数组
                JSONArray myResult = o.optJSONArray("right_answer");
                L.i("q.result[i]",myResult+"");
                q.result = new int[myResult.length()];
                int count = myResult.length();
                for (int i = 0; i < count; ++i) {
                    L.i("q.result[i]sss",myResult.optString(i)+"");
                    q.result[i] = letter2Index.get(myResult.optString(i));
                }
                    
            } else {// 判断题答案是字符串 
                q.result = new int[1];
                String rightAnswer = o.optString("right_answer");
                q.result[0] = letter2Index.get(rightAnswer);
            }
            // Points awarded for this question. Exam.pares adds them to totalScore, and submit
            // adds them to score when the answer is right.
            q.score = o.optInt("score");
            q.isright = o.optInt("isright");
            return q;
        }
	}
	
	/**
	 * Questions keep server order. totalScore is the sum of all question scores, while score and
	 * wrongList are filled only by submit.
	 */
	static class Exam {
	    ArrayList<Question> questions = new ArrayList<Question>();
	    int totalScore = 0;
	    int score = 0;
        ArrayList<Integer> wrongList = new ArrayList<Integer>();
        
        /**
         * Recomputes from scratch each time, adding points for each right question and the id of
         * each wrong one. For example, questions worth 2, 2 and 1 with the second wrong give score
         * 3 and wrongList [id of the second]. The shown question counts only if saveAnswer has run
         * first.
         */
        public void submit() {
            score = 0;
            wrongList.clear();
            for (int i = 0, count = questions.size(); i < count; ++i) {
                Question q = questions.get(i);
                boolean right = q.isAnswerRight(q.submitResult);
                if (right) {
                    score += q.score;
                } else {
                    wrongList.add(q.id);
                }
            }
        }
        
	    /**
	     * A missing exam_test gives an empty exam. Otherwise every element is parsed, appended and
	     * added to totalScore.
	     */
	    public static Exam pares(JSONObject o) {
	        Exam exam = new Exam();
	        
	        JSONArray questions = o.optJSONArray("exam_test");
	        if (questions != null) {
	            int count = questions.length();
	            for (int i = 0; i < count; ++i) {
	                Question q = Question.parse(questions.optJSONObject(i));
	                exam.questions.add(q);
	                exam.totalScore += q.score;
	            }
	        }
	        return exam;
	    }
	}	
	
	
	/**
	 * An older loader that renders only the first question straight from the JSON and scores
	 * judgment choices as they are clicked. onCreate uses showQuestionDetails2 instead.
	 */
	@Deprecated
	private void showQuestionDetails(){
	    
	    
	    VolleyAquire.requestTestOnlineTiku( token_staff,  eid, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                L.i( "total news Json",response.toString());
                  if(response.optString("state_code").equals("1")){
                    try {
                        data = response.optJSONObject("data");
                        L.i("data news hi: ", data.toString() );   
                        JSONArray examTest = data.optJSONArray("exam_test");
                        S.o("examTest: "+examTest.toString());
                        
                        // The question count is also stored in DataHelper under "shi_ti_count".
                        length = examTest.length();
                        tv_total_count.setText("/"+length);
                        DataHelper.getInstance(GuangjitangApplication.app).putString("shi_ti_count", length+"");
                        
                        //获取第一个题的类型 对应的布局需要显示
                        JSONObject oj = examTest.getJSONObject(0);
                        tv_question_title.setText(""+oj.optString("question"));
                        if(oj.optString("type").equals("1")){
                            //类型为1 ，看做判断题
                            showPanDuanTiOnly();
                            JSONArray ja1 = oj.optJSONArray("answer");
                            rb_dui.setText(ja1.optString(0));
                            rb_cuo.setText(ja1.optString(1));
                            S.o("ja1.optString(0):"+ja1.optString(0));
                            S.o("ja1.optString(1)"+ja1.optString(1));
                            
                            
                            //从第1题开始的
                            tid_q_1 = oj.optString("tid");
                            score_q_1 = oj.optInt("score");
                            right_answer_q_1 = oj.optString("right_answer");
                            
                            
                            rgp_panduan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                
                                @Override
                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                    // A correct choice adds the question's points, and any other
                                    // selection subtracts them. For example, with 5 points and a
                                    // question worth 3, one wrong choice gives 2, and another
                                    // gives -1, which the next line clamps to 0.
                                    if(checkedId == R.id.id_rb_panduan_dui && "A".equals(right_answer_q_1)){
                                        //选择对 是对的
                                        S.o("AAAA_0000");
                                        score_total_count = score_total_count + score_q_1;
                                        S.o("score is :"+score_total_count);
                                        ToastUtil.showShort(TestOnlineQuestion.this, "恭喜你答对了!");
                                    }else if(checkedId == R.id.id_rb_panduan_cuo && "B".equals(right_answer_q_1)){
                                        //选择错 是对的
                                        S.o("BBBB_0000");
                                        score_total_count = score_total_count + score_q_1;
                                        S.o("score is :"+score_total_count);
                                        ToastUtil.showShort(TestOnlineQuestion.this, "恭喜你答对了!");
                                    }else{
                                        //答错了
                                        score_total_count = score_total_count - score_q_1;
                                        score_total_count = score_total_count <= 0 ? 0:score_total_count;
                                        S.o("score is :"+score_total_count);
                                        ToastUtil.showShort(TestOnlineQuestion.this, "答错了 ,再接再厉哦!");
                                    }
                                }
                            });
                            
                            
                        }else{
                            showXuanZeTiOnly();
                            JSONArray ja1 = oj.optJSONArray("answer");
                            rb_a.setText(ja1.optString(0));
                            rb_b.setText(ja1.optString(1));
                            rb_c.setText(ja1.optString(2));
                            rb_d.setText(ja1.optString(3));
                            
                            
                            S.o("ja1.optString(0):"+ja1.optString(0));
                            S.o("ja1.optString(1)"+ja1.optString(1));
                            S.o("ja1.optString(2)"+ja1.optString(2));
                            S.o("ja1.optString(3)"+ja1.optString(3));
                            
                            
                           
                            JSONArray ja_right1 = oj.optJSONArray("right_answer");
                            S.o("ja_right1.optString(0): "+ja_right1.optString(0) == null? "":ja_right1.optString(0));
                            S.o("ja_right1.optString(1): "+ja_right1.optString(1) == null ? "":ja_right1.optString(1));
                            S.o("ja_right1.optString(2): "+ja_right1.optString(2) == null ? "":ja_right1.optString(2));
                            S.o("ja_right1.optString(3): "+ja_right1.optString(3) == null ? "":ja_right1.optString(3));
                            
                            
                            rb_a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        S.o("A checked ");
                                    }else{
                                        S.o("what????");
                                    }
                                }
                            });
                            rb_b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    
                                    S.o("B checked ");
                                }
                            });
                            rb_c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    S.o("C checked ");
                                }
                            });
                            rb_d.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    S.o("D checked ");
                                }
                            });
                            
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    ToastUtil.showShort(TestOnlineQuestion.this, response.optString("state_msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                L.i("Tag",error.getMessage());
                ToastUtil.showShort(TestOnlineQuestion.this, "请求失败");
            }
        });
	}
	/**
	 * Binds the views and listeners and reads the token and exam id. The commit button starts in
	 * re-exam mode until the fetch sets the real mode.
	 */
	private void init() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("在线考试");
		
		imv_right_selected = (ImageView) findViewById(R.id.id_iv_show_selector_right);
		imv_wrong_selected = (ImageView) findViewById(R.id.id_iv_show_selector_wrong);
		tv_next_question = (TextView) findViewById(R.id.id_tv_next_question);
		tv_single_count = (TextView) findViewById(R.id.id_tv_single_count);
		tv_commit = (TextView) findViewById(R.id.id_tv_commit);
		
		tv_next_question.setOnClickListener(this);
		tv_commit.setOnClickListener(this);
		tv_commit.setTag(TAG_REEXAM);
		findViewById(R.id.id_tv_pre_question).setOnClickListener(this);
		
		rgp_xuanze = (LinearLayout) findViewById(R.id.id_rgp_xuanzeti);
		rb_a = (CheckBox) findViewById(R.id.id_rb_xuanze_a);
		rb_b = (CheckBox) findViewById(R.id.id_rb_xuanze_b);
		rb_c = (CheckBox) findViewById(R.id.id_rb_xuanze_c);
		rb_d = (CheckBox) findViewById(R.id.id_rb_xuanze_d);
		
		rgp_panduan = (RadioGroup) findViewById(R.id.id_rgp_panduanti);
		rb_dui = (RadioButton) findViewById(R.id.id_rb_panduan_dui);
		rb_cuo = (RadioButton) findViewById(R.id.id_rb_panduan_cuo);
		
		// Falls back to "defaultValue" when no token has been stored.
		token_staff = DataHelper.getInstance(GuangjitangApplication.app).getString("token_staff", "defaultValue");
		// 不输出登录凭证本身
		S.o("token_staff s o: ***");
		intent = getIntent();
		// Null when the launching intent carries no such extra.
		eid = intent.getStringExtra("key_test_online_title_eid");
		S.o("eid s o:"+eid);
		
		tv_total_count = (TextView) findViewById(R.id.id_tv_total_count);
		tv_question_title = (TextView) findViewById(R.id.id_tv_show_question);
		
		// Both answer areas stay hidden until showQuestion picks one for the question type.
		rgp_xuanze.setVisibility(View.GONE);
		rgp_panduan.setVisibility(View.GONE);
		
		layout_result = (LinearLayout) findViewById(R.id.layout_result);
		tv_result = (TextView) findViewById(R.id.tv_result);
		mPreBtnLayout = findViewById(R.id.c_PreBtnLayout);
	}
	
	

	

    /**
     * True only once a fetch has produced at least one question. Guards every handler that indexes
     * into mExam.questions.
     */
    private boolean isExamValid() {
	    return (mExam != null) && !mExam.questions.isEmpty();
	}
	@Override
	public void onClick(View v) {
		// The two selector cases swap the checked and unchecked images between the right and wrong
		// markers.
		switch (v.getId()) {
		case R.id.id_ll_selector_right:
			imv_right_selected.setImageDrawable(getResources().getDrawable(R.drawable.checked_03));
			imv_wrong_selected.setImageDrawable(getResources().getDrawable(R.drawable.unchecked_03));
			break;
		case R.id.id_ll_selector_wrong:
			imv_right_selected.setImageDrawable(getResources().getDrawable(R.drawable.unchecked_03));
			imv_wrong_selected.setImageDrawable(getResources().getDrawable(R.drawable.checked_03));
			break;
		case R.id.id_tv_commit:
		    if (isExamValid()) {
		        // In submit mode a confirm dialog runs saveAnswer, submit and requestSubmitResult
		        // in that order. Saving first makes the shown question's choices count.
		        if (TAG_POSTEXAM.equals(v.getTag())) {
		            new AlertDialog.Builder(this).setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
		                
		                @Override
		                public void onClick(DialogInterface dialog, int which) {
		                    saveAnswer();
		                    mExam.submit();
		                    requestSubmitResult();
		                }
		            }).setMessage("确认提交么？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
		                
		                @Override
		                public void onClick(DialogInterface dialog, int which) {
		                    dialog.dismiss();
		                }
		            }).create().show();
		            
		        } else {
		            ((TextView) v).setText("提交");
		            // Re-exam mode switches to submit mode, hides the result panel and the
		            // previous button, and returns to the first question. The saved answers on
		            // each question are kept, so showQuestion restores them.
		            v.setTag(TAG_POSTEXAM);
		            layout_result.setVisibility(View.GONE);
		            mPreBtnLayout.setVisibility(View.GONE);
		            mQuestionIndex = 0;
		            showQuestion(0);
		        }
		    }
			break;
		case R.id.id_tv_next_question:
		    if (isExamValid()) {
		        // The current widget state is saved before moving so it is not lost when the next
		        // question redraws the widgets.
		        saveAnswer();
		        // On the last question the index stays put and only a toast is shown.
		        if (mQuestionIndex + 1 >= mExam.questions.size()) {
		            Toast.makeText(this, "已经是最后一题", Toast.LENGTH_SHORT).show();
		        } else {
		            mPreBtnLayout.setVisibility(View.VISIBLE);
		            // The pre-increment updates mQuestionIndex before showQuestion reads the new
		            // question.
		            showQuestion(++mQuestionIndex);
		        }
		    }
			break;
        case R.id.id_tv_pre_question:
            if (isExamValid()) {
                saveAnswer();
                // Moving back from index 1 hides the previous button and still goes to 0. At index
                // 0 it hides the button and the break leaves the switch without moving.
                if (mQuestionIndex <= 1) {
                    mPreBtnLayout.setVisibility(View.GONE);
                    if (mQuestionIndex == 0) {
                        break;
                    }
                }
                showQuestion(--mQuestionIndex);
            }
            
            break;
		default:
			break;
		}

	}
	
	
	
	/**
	 * Joins the wrong question ids with commas, for example [12,15,20] becomes "12,15,20", and an
	 * empty list gives "". It sends them with the score as a string. A state_code of "1" opens the
	 * result dialog, and anything else shows a toast and keeps the screen open.
	 */
	private void requestSubmitResult() {
        showProgressDialog();
        // Read again in the response listener, so the ids passed to showResult match the ones that
        // were sent.
        StringBuffer wrongStr = new  StringBuffer();
        if (mExam.wrongList.size() > 0) {
            int count = mExam.wrongList.size();
            for (int i = 0; i < count; ++i) {
                wrongStr.append(mExam.wrongList.get(i));
                if (i < (count - 1)) {
                    wrongStr.append(",");
                }
            }
        }
        
        
        VolleyAquire.requestExamTestResult( token_staff, eid, String.valueOf(mExam.score), wrongStr.toString(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    removeProgressDialog();
                    try {
                        if(response.optString("state_code").equals("1")){
                            showResult(String.valueOf(mExam.score), wrongStr.toString());
                        }else{
                            ToastUtil.showShort(TestOnlineQuestion.this, "请求失败");
                        }
                    } catch (Exception e) {
                        ToastUtil.showShort(TestOnlineQuestion.this, "请求失败");
                    }
                }
            }, new Response.ErrorListener() {
                       @Override
                       public void onErrorResponse(VolleyError volleyError) {
                           removeProgressDialog();
                           ToastUtil.showShort(TestOnlineQuestion.this, "请求失败");
                       }
                   });
    }
	/**
	 * Copies the widgets into the current question. A judgment question stores 0 when the first
	 * radio is checked and 1 otherwise. A choice question stores the checked indices in ascending
	 * order, for example B and D give [1,3], and nothing checked gives an empty array rather than
	 * null.
	 */
	private void saveAnswer() {
	    if (mExam != null) {
	        Question q = mExam.questions.get(mQuestionIndex);
            if (q.type == 1) {
                // 判断题
                q.setAnswer(rb_dui.isChecked() ? 0 : 1);
            } else {
                // 选择题
                ArrayList<Integer> result = new ArrayList<Integer>();
                if (rb_a.isChecked()) {
                    result.add(0);
                }
                if (rb_b.isChecked()) {
                    result.add(1);
                }
                if (rb_c.isChecked()) {
                    result.add(2);
                }
                if (rb_d.isChecked()) {
                    result.add(3);
                }
                L.i("result", result+"");
                int[] resultArray = new int[result.size()];
                
                for (int i = 0, count = result.size(); i < count; ++i) {
                    resultArray[i] = result.get(i);
                }
                q.setAnswer(resultArray);
            }
	        
	    }
	}

	/**
	 * Used by the deprecated loader. showQuestion sets the same visibilities itself.
	 */
	public void showXuanZeTiOnly(){
		/**
		 * 因为屏幕上只显示一个 先显示判断题 所以如果是判断题  覆盖掉选择题的区域
		 */
		rgp_xuanze.setVisibility(View.VISIBLE);
		rgp_panduan.setVisibility(View.GONE);
	}
	
	/**
	 * Used by the deprecated loader to show only the judgment area.
	 */
	public void showPanDuanTiOnly(){
		/**
		 * 因为屏幕上只显示一个 先显示判断题 所以如果是判断题  覆盖掉选择题的区域
		 */
		rgp_xuanze.setVisibility(View.GONE);
		rgp_panduan.setVisibility(View.VISIBLE);
	}
}
