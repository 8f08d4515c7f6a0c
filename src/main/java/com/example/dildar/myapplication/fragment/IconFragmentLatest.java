/*
 * Fills a grid with the drawables named in the latesticons array and answers a tap with an intent
 * whose data URI ends in that icon's resource id. onCreateView inflates the layout, sets an
 * adapter that loads its ids in its constructor, registers the fragment as click listener and sets
 * CONTENT_URI. onItemClick combines the two and passes the intent to setResult and finish, the
 * private methods at the end of the class.
 */
package com.example.dildar.myapplication.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.dildar.myapplication.ParentFragment;

import com.example.dildar.myapplication.util.IconsProvider;

import java.util.ArrayList;

import st.xiaomi.mia4.xiaomimia4.theme.wallpapers.R;

public class IconFragmentLatest extends ParentFragment
  implements AdapterView.OnItemClickListener
{
  public Uri CONTENT_URI;

  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.all_icons_main, paramViewGroup, false);
    int i = getResources().getDimensionPixelSize(R.dimen.allapps_icon_preview);
    GridView localGridView = localView.findViewById(R.id.icon_grid);
    // The adapter is built here, so the fragment must be attached. loadIcon reads the package name
    // through getActivity().
    localGridView.setAdapter(new IconAdapter(getActivity(), i));
    localGridView.setOnItemClickListener(this);
    // The base URI uses IconsProvider's fully qualified class name as its authority, and
    // onItemClick appends to it.
    this.CONTENT_URI = Uri.parse("content://" + IconsProvider.class.getCanonicalName());
    return localView;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The adapter's items are Integer drawable ids, so toString yields the decimal id that becomes
    // the last path segment, for example /12345.
    String str = paramAdapterView.getItemAtPosition(paramInt).toString();
    Intent localIntent = new Intent(null, Uri.withAppendedPath(this.CONTENT_URI, str));
    setResult(RESULT_OK, localIntent);
    finish();
  }

  /**
   * Being an inner class, it calls the enclosing fragment's getResources and getActivity, so the
   * fragment must be attached when it is built.
   */
  private class IconAdapter extends BaseAdapter
  {
    private Context mContext;
    private ArrayList<Integer> mThumbs;

    public IconAdapter(Context context, int iconSize)
    {
      this.mContext = context;
      loadIcon();
    }

    public int getCount()
    {
      return this.mThumbs.size();
    }

    public Object getItem(int paramInt)
    {
      return this.mThumbs.get(paramInt);
    }

    public long getItemId(int paramInt)
    {
      // Ids equal positions, not drawable ids; onItemClick reads the drawable id through
      // getItemAtPosition instead.
      return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
      View localView;
      // A fresh ImageView gets a fixed 82 by 82 pixel cell; a recycled one already has that size
      // and only gets the new image.
      if (paramView == null)
      {
        localView = new ImageView(this.mContext);
        ((ImageView)localView).setLayoutParams(new AbsListView.LayoutParams(82, 82));
      }
      else
      {
        localView = paramView;
      }
      ((ImageView)localView).setImageResource(((Integer)this.mThumbs.get(paramInt)).intValue());
      return localView;
    }

    private void loadIcon()
    {
      this.mThumbs = new ArrayList();
      addIcon(getResources(), getActivity().getApplication().getPackageName(), R.array.latesticons);
    }

    // Collects the drawable ids for the names listed in the given array resource
    private void addIcon(Resources paramResources, String paramString, int paramInt)
    {
      String[] arrayOfString = paramResources.getStringArray(paramInt);
      int i = arrayOfString.length;
      paramInt = 0;
      while (true)
      {
        if (paramInt >= i)
          return;
        String str = arrayOfString[paramInt];
        // The id is stored only when a drawable of that name exists in the app package (nonzero
        // id); other names are skipped, so positions count only the matched names.
        if ((paramResources.getIdentifier(str, "drawable", paramString) != 0) && (paramResources.getIdentifier(str, "drawable", paramString) != 0))
          this.mThumbs.add(Integer.valueOf(paramResources.getIdentifier(str, "drawable", paramString)));
        paramInt += 1;
      }
    }
  }

    private void setResult(String resultOk, Intent localIntent) {
    }

    private static final String RESULT_OK = null;

    private void finish() {
    }
}
