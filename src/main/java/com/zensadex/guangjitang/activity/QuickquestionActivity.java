package com.zensadex.guangjitang.activity;

/**
 * 快速提问 from the consultation tab: the same form as QuickquestionAfterNewProfileActivity.
 */
public class QuickquestionActivity extends QuickquestionAfterNewProfileActivity {
}
