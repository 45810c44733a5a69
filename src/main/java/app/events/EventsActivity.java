/*
 * Shows every stored event in a vertical RecyclerView whose EventsAdapter gets the live Realm
 * results, the "compact" preference (false when unset) and an EventViewModel.
 */
package app.events;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.DirectResourceLoader;
import com.syvivik.dayscounter.data.model.Event;

import io.realm.Realm;

import utils.AppPrefs;

public final class EventsActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Glide's stream loaders fail on colour resource ids (the rows' grey placeholder).
    Glide.get(this).getRegistry()
        .prepend(Integer.class, Drawable.class, DirectResourceLoader.drawableFactory(this));
    RecyclerView list = new RecyclerView(this);
    list.setLayoutManager(new LinearLayoutManager(this));
    list.setAdapter(new EventsAdapter(this,
        AppPrefs.INSTANCE.getPreferences(this).getBoolean("compact", false),
        new EventViewModel(), Realm.getDefaultInstance().where(Event.class).findAll()));
    setContentView(list);
  }
}
