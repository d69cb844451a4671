/*
 * Builds views in code: a styled button for a horizontal LinearLayout, and remark text in which
 * item names are joined and passed through FaceConversionUtil before display.
 */
package com.selvarix.base;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvarix.face.FaceConversionUtil;
import com.selvarix.model.Item;
import com.selvarix.model.Remark_Item_Doc;
import com.selvarix.xiaoyingyongzp.R;

import java.util.List;

public class WidgetFactory
{

    public static Button createBtn(Context context,int resId,View.OnClickListener btnClick) {
        Button btn = new Button(context);
        btn.setBackgroundResource(resId);
        btn.setTextSize(16);
        btn.setTextColor(context.getResources().getColor(R.color.white));
        // Weight 1 splits the row's width equally among buttons created this way; the margins of
        // 10 are in pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        lp.setMargins(10, 10, 10, 10);
        btn.setLayoutParams(lp);
        btn.setOnClickListener(btnClick);
        return btn;
    }
    
    
    public static void getRemarkItemStr(Context context,List<Item> items,TextView tv_items,boolean canJump) {
    	String itemStr = "";

        // A null or empty list leaves the TextView's earlier text untouched.
        if (items != null && items.size() > 0) {
            for (Item _item : items) {
                // Each name is followed by four spaces, so names "A" and "B" give "A    B    ".
                itemStr +=  _item.getName() + "    ";

            }
				SpannableString spannableString = FaceConversionUtil
                        .getInstace().getExpressionString(context, itemStr, 8);
                tv_items.setText(spannableString);
                
                // The link color applies only to link spans that the conversion produced.
                tv_items.setLinkTextColor(context.getResources().getColor(R.color.remark_items));
              			}
    }
    
    public static void getRemarkDocStr(Context context,List<Remark_Item_Doc> items,TextView tv_dors) {
    	String itemStr = "";

        // As in getRemarkItemStr, a null or empty list changes nothing.
        if (items != null && items.size() > 0) {
            for (Remark_Item_Doc _item : items) {
                itemStr += _item.getName_cn() + "    ";

            }
				// Same joining and conversion as getRemarkItemStr, built from getName_cn.
				SpannableString spannableString = FaceConversionUtil
                        .getInstace().getExpressionString(context, itemStr, 8);
                tv_dors.setText(spannableString);
                tv_dors.setLinkTextColor(context.getResources().getColor(R.color.remark_items));
         }
    }
}
