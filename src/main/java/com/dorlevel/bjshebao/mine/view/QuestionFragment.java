/*
 * Shows one survey question as a list of answer choices and passes row taps to QuestionAdapter.
 * onCreateView reads the question, its answers and its type from the fragment arguments. It
 * restores the adapter's checked flags and answer text from "checkList" and "checkInfo" when
 * present, and otherwise starts them empty. Type "6" lets controls inside rows take focus and
 * ignores row taps.
 */
package com.dorlevel.bjshebao.mine.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.mine.adapter.QuestionAdapter;
import com.dorlevel.bjshebao.mine.pojo.AnswerPojo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class QuestionFragment extends Fragment implements AdapterView.OnItemClickListener{
    public String mQuestion;
    public List<AnswerPojo> mAnswer;
    public String  mType;
    @ViewInject(R.id.quesiton_lv)
    private ListView mListView;
    private QuestionAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_question, container, false);

        ViewUtils.inject(this,v);
        Bundle arguments = getArguments();
        mQuestion = arguments.getString("question");
        mAnswer = (List<AnswerPojo>) arguments.getSerializable("answerList");
        mType = arguments.getString("type");

        mAdapter = new QuestionAdapter(getActivity(),this);
        mAdapter.mAnswers =  mAnswer;
        if(mAnswer != null) {
            // One flag per answer choice. A saved array in the arguments is reused, so earlier
            // selections show again when the page view is rebuilt.
            if (arguments.getBooleanArray("checkList") == null) {
                mAdapter.checkList = new boolean[mAnswer.size()];
            } else {
                mAdapter.checkList = arguments.getBooleanArray("checkList");
            }
        }
        // Without a saved answer the adapter starts with an empty buffer; otherwise it starts from
        // the saved text.
        if(arguments.getString("checkInfo") == null ){
            mAdapter.mAnswer = new StringBuffer();
        }else{
            mAdapter.mAnswer = new StringBuffer(arguments.getString("checkInfo"));
        }
        mAdapter.mQuestion = mQuestion;
        mAdapter.mType = mType;
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // The arguments must hold "type", because equals is called on it directly here and in
        // onItemClick.
        if(mType.equals("6")) {
            //允许列表项内的子控件获取焦点
            mListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        return v;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(mType.equals("6")){
            return;
        }
        // Row 0 is ignored and a tap on row n selects choice n - 1, so the adapter's first row
        // does not stand for an answer.
        if(position==0){
            return;
        }
        mAdapter.Choosed(position - 1);
    }
}
