/*
 * A compound counter widget: a number text with subtract and add buttons that step it by a unit
 * and keep it between a minimum and a maximum. Bounds and step come from XML attributes before the
 * child layout is inflated and the listeners are attached. Clicks update the shown text and report
 * to an optional OnValueChangeListener. A text watcher and a final checkLegal call pull
 * out-of-range text back to a bound.
 */
package com.raltedex.hybrid.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.utils.SimpleTextWatcher;

/**
 * 包含增加和减少  按钮的view
 */
public class AddAndSubNumberView extends RelativeLayout implements View.OnClickListener {

    private OnValueChangeListener changeListener;

    /**
     * Shown when the text is cleared. If the minimum is above it, the watcher's next pass raises
     * it to the minimum.
     */
    private static int DEFAULT_VALUE = 1;

    private int minNumber;
    private int maxNumber;
    private int unit;
    private View root;
    private Button mBtnAdd;
    private Button mBtnSub;
    public TextView mEditText;


    public AddAndSubNumberView(Context context) {
        super(context);
        initAttrs(context, null);
        init(context);
    }

    public AddAndSubNumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init so that the first text shown is the XML minimum.
        initAttrs(context, attrs);
        init(context);
    }

    public AddAndSubNumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init(context);
    }

    private void initAttrs(Context context, @Nullable AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, each getInt below returns its
        // default: minimum 0, maximum Integer.MAX_VALUE, step 1.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AddAndSubNumberView, 0, 0);
        minNumber = ta.getInt(R.styleable.AddAndSubNumberView_minNumber, 0);
        maxNumber = ta.getInt(R.styleable.AddAndSubNumberView_maxNumber, Integer.MAX_VALUE);
        unit = ta.getInt(R.styleable.AddAndSubNumberView_unit, 1);

        ta.recycle();
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Returning here leaves the buttons and text view unassigned, with no listeners attached.
        if (inflater == null) {
            return;
        }
        // With attachToRoot true the inflater returns this view, so root is the whole widget
        // handed to onChange.
        root = inflater.inflate(R.layout.view_add_and_sub_number, this, true);
        mBtnAdd = (Button) root.findViewById(R.id.btn_add);
        mBtnSub = (Button) root.findViewById(R.id.btn_sub);
        mEditText = (TextView) root.findViewById(R.id.edit_number);
        mEditText.setTextSize(15);
        mEditText.setText(String.valueOf(minNumber));

        initListener();
    }

    private void initListener() {

        mBtnSub.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
        mEditText.setOnClickListener(this);

        // Clamping is skipped while the text has focus, so typing is not corrected mid-edit. Each
        // correction re-enters this watcher with in-range text and stops, e.g. max 10 turns 25
        // into 10.
        mEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (mEditText.isFocused()) {
                    return;
                }
                checkLegal(s.toString());
            }
        });

    }

    public void setMinNumber(int min) {
        // Negative values are stored as 0. The text already shown is not rechecked.
        this.minNumber = min < 0 ? 0 : min;
    }

    public int getMinNumber() {
        return minNumber;
    }

    public void setMaxNumber(int max) {
        this.maxNumber = max;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    /**
     * 得到输入的个数
     */
    public int getNumber() {
        // Integer.parseInt throws NumberFormatException on empty or non-numeric text.
        return Integer.parseInt(mEditText.getText().toString());
    }

    public void setNumber(int number) {
        mEditText.setText(String.valueOf(number));
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getUnit() {
        return unit;
    }

    public void setChangeListener(OnValueChangeListener l) {
        this.changeListener = l;
    }

    /**
     * 检测输入合法性
     */
    private void checkLegal(CharSequence content) {
        if (TextUtils.isEmpty(content.toString())) {
            mEditText.setText(String.valueOf(DEFAULT_VALUE));
        } else if (Integer.parseInt(content.toString()) > maxNumber) {
            mEditText.setText(String.valueOf(maxNumber));
        } else if (Integer.parseInt(content.toString()) < minNumber) {
            mEditText.setText(String.valueOf(minNumber));
        }

    }

    @Override
    public void onClick(View v) {
        int number = Integer.parseInt(mEditText.getText().toString());
        switch (v.getId()) {
            case R.id.btn_add:
                number = number + unit;
                mEditText.setText(String.valueOf(number));
                if (changeListener != null) {
                    // e.g. shown 9, step 2, max 10: number is 11, so onChange is skipped and the
                    // final checkLegal leaves 10 shown.
                    if (number <= maxNumber) {
                        changeListener.onChange(root, Integer.valueOf(mEditText.getText().toString()), true);
                    }
                }
                mEditText.setText(String.valueOf(number));
                break;
            case R.id.btn_sub:
                number = number - unit;
                if (changeListener != null) {
                    // Zero or below calls onRemove and leaves the text alone, unless checkLegal
                    // finds the value under minNumber, e.g. min 1, shown 1, step 1 resets it to 1.
                    if (number <= 0) {
                        changeListener.onRemove();
                    } else {
                        // As with add, the listener receives the value after the step.
                        changeListener.onChange(root, number, false);
                        mEditText.setText(String.valueOf(number));
                    }
                }
                break;
            case R.id.edit_number:
                if (changeListener != null) {
                    changeListener.onClickEdit();
                }
                break;
        }
        // For a tap on the text, number is still the current value, so this only re-clamps it.
        checkLegal(String.valueOf(number));
    }

    /**
     * onChange follows an accepted step, with isAdd naming the button. onRemove fires when
     * subtracting reaches zero or below, and onClickEdit fires when the number is tapped.
     */
    public interface OnValueChangeListener {
        void onChange(View view, int value, boolean isAdd);

        void onRemove();

        void onClickEdit();
    }
}
