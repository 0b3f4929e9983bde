/*
 * Shows categories as rows, optionally with a folder icon, and sends each row click through a
 * ClickDispatcher tagged 4 with that category. items is the list on screen and is replaced by
 * ListFilter results, while allItems keeps the full list that filtering searches.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.overcast.player.R;

import java.util.ArrayList;
import java.util.List;

import app.welmetro.callbacks.ClickDispatcher;
import model.Category;
import androidx.recyclerview.widget.RecyclerView;

public final class CategoryAdapter extends RecyclerView.Adapter<CatchUpViewHolder> {
   /**
    * Starts as the same list object as allItems; after a filter publishes it is the filtered list,
    * and getItemCount and binding follow it.
    */
   public List<Category> items;
   public final List<Category> allItems;
   public final EpgDayListener listener;
   public ListFilter filter;
   public final boolean showFolders;

   public CategoryAdapter(boolean showFolders, @NonNull ArrayList<Category> catList, EpgDayListener listener) {
       this.showFolders = showFolders;
       this.items = catList;
       this.allItems = catList;
       this.listener = listener;
   }

   @Override
   public void onBindViewHolder(@NonNull CatchUpViewHolder holder, int i) {
       Category category = items.get(i);

       holder.title.setText(category.name);
       // With showFolders false the icon from the layout is left as it is.
       if (showFolders) {
           holder.icon.setImageResource(R.drawable.ic_folders);
       }

       holder.layout.setOnClickListener(new ClickDispatcher(4, this, category));
   }

   @Override
   public int getItemCount() {
       return items.size();
   }

   @NonNull
   @Override
   public CatchUpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       return new CatchUpViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cat_catch_up, parent, false));
   }
}
