/*
 * Shows a list for one news item, fetched once when the view is created. newInstance stores the
 * item as the serialized "news" argument. onViewCreated reads it back, builds a NewsApi around a
 * ProcessHandler made with this fragment, and calls submitNewsRead. handleMessage takes code 4
 * with a list in obj, shows it through a ProgressAdapter and hides the progress bar.
 */
package com.dralelin.news.news.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralelin.news.R;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.news.adapter.ProgressAdapter;
import com.dralelin.news.request.NewsApi;

import java.util.List;

public class ProcessFragment extends Fragment{

    @InjectView(R.id.lv_news_process)
    ListView mListView;
    @InjectView(R.id.pro_bar)
    ProgressBar mLoadView;

    private ProgressAdapter adapter;
    private NewsApi dataLoader;
    private NewsItem news;
    
    private ProcessHandler handler = new ProcessHandler(this);
    private List newsList;

    public static ProcessFragment newInstance(NewsItem news) {
        ProcessFragment fragment = new ProcessFragment();
        Bundle args = new Bundle();
        args.putSerializable("news", news);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the first call uses the list argument, building the adapter from it and the news item;
     * later calls just ask the existing adapter to redraw.
     */
    private void showList(List newsList) {
        if (adapter == null) {
            adapter = new ProgressAdapter(getActivity(), newsList, news);
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 4: // 加载新闻列表成功
            if (msg.obj != null) {
                this.newsList = (List) msg.obj;
                showList(newsList);
            }
            // The progress bar is hidden even when obj is null; codes other than 4 leave it
            // showing.
            mLoadView.setVisibility(View.GONE);
            break;

        default:
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.news_progress_layout, null);
        // Views must be injected before returning, because handleMessage uses mListView and
        // mLoadView.
        ButterKnife.inject(this,layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be made through newInstance; without arguments, getArguments() returns
        // null here.
        news = (NewsItem) getArguments().get("news");
        dataLoader = new NewsApi(getActivity(), handler);
        dataLoader.submitNewsRead(news);
    }
}
