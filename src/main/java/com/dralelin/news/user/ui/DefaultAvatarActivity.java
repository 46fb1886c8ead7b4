package com.dralelin.news.user.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.common.model.PhotoItem;
import com.dralelin.news.common.model.PhotoList;
import com.dralelin.news.common.util.ConnectivityUtils;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.CommonDialog;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.user.adapter.UserListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认头像选择页
 */
public class DefaultAvatarActivity extends BaseActivity {

    /**
     * Only the XML inflation constructor is provided, so this layout can be created from a layout
     * file but not directly in code with just a Context.
     */
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private GridView gridView;

    private ImageView backButton;
    private TextView titleView;
    private ImageView confirmButton;

    /**
     * Raw list of PhotoItem of both genders as loaded; the adapter shows the checked gender's.
     */
    List avatars = new ArrayList<>();
    UserListAdapter adapter;
    CommonDialog dialog;
    private NewsApi presenter;

    private DefaultAvatarHandler handler = new DefaultAvatarHandler(this);
    String avatarUrl;
    /**
     * -1 means nothing is picked. Confirm refuses to finish while it is -1, and switching gender
     * resets it to -1.
     */
    int selectedPosition = -1;


    /**
     * Only message code 222 is acted on; any other code leaves the grid unchanged. Each load
     * replaces both the list and the adapter, so the previous highlight disappears, and the
     * adapter's filter keeps the checked gender's avatars (1 boys, 0 girls).
     */
    public void loadAvatarsResult(Message msg) {
        if (msg.what == 222) {
            PhotoList result = (PhotoList) msg.obj;
            avatars = result.getPhotos();
            adapter = new UserListAdapter(avatars,DefaultAvatarActivity.this);
            gridView.setAdapter(adapter);
            adapter.getFilter().filter(maleRadio.isChecked() ? "1" : "0");
        }
    }

    /**
     * Passes the chosen URL to the SetAvatarActivity registered in ActivityStack. If none is
     * registered, the choice is dropped but this page still closes.
     */
    public void finishWithSelectedAvatar() {
        SetAvatarActivity latestInstance = (SetAvatarActivity) ActivityStack.getInstance().findActivityByClassName(SetAvatarActivity.class.getSimpleName());
        if (latestInstance != null) {
            latestInstance.setAvatarUrl(avatarUrl);
        }
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the layout inflates with day or night
        // attributes.
        if (ConnectivityUtils.isNightMode(this)) {
            setTheme(R.style.news_style_night_theme);
        } else {
            setTheme(R.style.news_style_day_theme);
        }
        setContentView(R.layout.user_avatar_default_layout);

        maleRadio = (RadioButton) this.findViewById(R.id.radiobtn_male);
        femaleRadio = (RadioButton) this.findViewById(R.id.radiobtn_female);
        gridView = (GridView) this.findViewById(R.id.grid_view_in_radio);
        backButton = (ImageView) this.findViewById(R.id.back_btn);
        titleView = (TextView) this.findViewById(R.id.title_tv);
        confirmButton = (ImageView) this.findViewById(R.id.use_confirm_btn);

        titleView.setText("头像选择");
        presenter = new NewsApi(this, handler);
        // The first load uses 1, the same value the male radio requests, so the page opens on that
        // list.
        presenter.loadDefaultAvatars(1);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's list, the avatars the grid shows.
                avatarUrl = ((PhotoItem) adapter.getItem(position)).getPhoto();
                selectedPosition = position;
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetInvalidated();
            }
        });

        maleRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Tapping an already checked radio changes nothing, so there is no reload and the
                // current pick is kept.
                if (checked) {
                    maleRadio.setChecked(true);
                    presenter.loadDefaultAvatars(1);
                    // The pick is cleared because the list about to load is a different set, and
                    // an old position would point into it.
                    avatarUrl = "";
                    selectedPosition = -1;
                }
            }
        });
        femaleRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    femaleRadio.setChecked(true);
                    presenter.loadDefaultAvatars(0);
                    avatarUrl = "";
                    selectedPosition = -1;
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPosition == -1) {
                    ToastHelper.showToast(DefaultAvatarActivity.this, R.drawable.sad, getString(R.string.news_toast_choose_avatar_error));
                } else {
                    finishWithSelectedAvatar();
                }
            }
        });
    }


}
