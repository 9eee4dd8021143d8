/*
 * A settings row that inflates its layout into itself and sets up a left icon, a content label and
 * one trailing view (text, image or switch) from XML attributes. The two-argument constructor
 * reads every attribute and passes the trailing choice to setLastType through
 * LastViewType.getType. The setters then change those same child views later. The trailing views
 * are public fields, so callers can also reach them directly.
 */
package com.sohu.quicknews.userModel.widge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.widget.SimpleSwitch;

/**
 * 用于个人设置页的基础组件
 * 组件分左右两个部分
 * 右侧可展示一张图片，可展示一段文字，可展示一个开关
 *
 */

public class UserSettingImageItem extends RelativeLayout {

    private ImageView leftImage;
    private TextView  contentText;
    public  TextView lastText;
    public  ImageView lastImage;
    public SimpleSwitch lastSwitch;

    public UserSettingImageItem(Context context) {
        this(context, null);
    }

    private View.OnClickListener clickListener;

    public UserSettingImageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widge_setting_item_image_type, this);

        // The attributes below are read by position in this styleable array, so indices 0 to 6
        // must follow the order in which the attributes are declared.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserSettingImageItem);

        leftImage = ((ImageView) this.findViewById(R.id.leftImage));
        contentText = ((TextView) this.findViewById(R.id.Contenttext));
        lastImage = (ImageView) this.findViewById(R.id.lastImage);
        lastText = (TextView) this.findViewById(R.id.lastText);
        lastSwitch = (SimpleSwitch) this.findViewById(R.id.lastSwitch);

        int contentTextColor = typedArray.getColor(0, Color.WHITE);
        // The fallback 15.0F is taken as pixels, and setTextSize below uses COMPLEX_UNIT_PX, so an
        // omitted size gives 15 px, not 15 sp.
        int contentTextSize = (int)typedArray.getDimension(1, 15.0F);
        String content = typedArray.getString(2);
        int contentImage = typedArray.getResourceId(3, 0);
        boolean hideLeftImage = typedArray.getBoolean(4, false);
        int lastImageResource= typedArray.getResourceId(5, R.drawable.user_head_shadow);

        lastImage.setImageResource(lastImageResource);

        LastViewType lastViewType = LastViewType.getType(typedArray.getInteger(6,0));
        setLastType(lastViewType);
        // A missing icon (resource id 0) keeps the slot's space by using INVISIBLE. hideLeftImage
        // then overrides this with GONE, which removes the space.
        if (contentImage != 0) {
            leftImage.setImageResource(contentImage);
        } else {
            leftImage.setVisibility(INVISIBLE);
        }

        if (hideLeftImage) {
            leftImage.setVisibility(GONE);
        }

        setOnClickListener(clickListener);

        contentText.setTextColor(contentTextColor);
        contentText.setText(content);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        // Recycling must stay after the last typedArray read.
        typedArray.recycle();
    }

    public void setContenttextTextColor(int color)
    {
        contentText.setTextColor(color);
    }
    public void setContenttext(String text){
        contentText.setText(text);
    }
    /**
     * 设置左侧图片的资源
     *
     * @param resource
     */
    public void setLeftImage(int resource) {
        leftImage.setImageResource(resource);
    }


    /**
     * Only makes the chosen view visible and hides none, so a later call with another type leaves
     * both views showing.
     */
    public void setLastType(LastViewType type)
    {
        switch (type)
        {
            case textType:
                lastText.setVisibility(VISIBLE);
                break;
            case imageType:
                lastImage.setVisibility(VISIBLE);
                break;
            case switchType:
                lastSwitch.setVisibility(VISIBLE);
                break;
        }

    }


    public void setLastText(String text)
    {
        lastText.setText(text);
    }
    public boolean getSimpleSwitchCheck()
    {
        return lastSwitch.isChecked();
    }
    public void setSimpleSwitchCheck(boolean checked)
    {
        lastSwitch.setChecked(checked);
    }
    /**
     * Despite the name, this registers a checked-change listener on the switch, not a click
     * listener.
     */
    public void setSimpleSwitchOnClickListener(CompoundButton.OnCheckedChangeListener listener) {
        lastSwitch.setOnCheckedChangeListener(listener);
    }

    public enum LastViewType
    {
        textType,imageType,switchType;

        /**
         * Maps the XML integer to a type. 0 and any value outside 0 to 2, such as 7, give
         * textType, which is also the result when the attribute is absent.
         */
        public static LastViewType getType(int value)
        {
            LastViewType returnType;
            switch (value)
            {
                case 0:
                    returnType = textType;
                    break;
                case 1:
                    returnType =  imageType;
                    break;
                case 2:
                    returnType = switchType;
                    break;
                default:
                    returnType = textType;
                    break;
            }
            return returnType;
        }
    }
}
