/*
 * Lists recommended apps: each row shows an app's icon and name from a JSON object, plus a check
 * box. The check state of every row is kept in a shared set of row positions. The caller passes in
 * both the list and the set, and each toggle writes straight back into that set, so the caller can
 * read the choices afterwards.
 */
package app.update;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talrobex.function.R;

import image.ImageLoadRequest;

import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public final class PromotionAdapter extends BaseAdapter {

    /**
     * Raw list whose items are cast to JSONObject, one per row.
     */
    public final List items;
    /**
     * Holds row positions as boxed Integer values, not app ids; rows read and update it by
     * position.
     */
    public final Set selectedIds;

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public boolean hasStableIds() {
        return true;
    }

    /**
     * A fresh row is inflated on every call, and convertView is not reused.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.update_promotion_item, parent, false);
        JSONObject object = (JSONObject) items.get(position);
        ImageLoadRequest imageLoadRequest = new ImageLoadRequest(parent.getContext());
        imageLoadRequest.url = object.optString("app_icon");
        imageLoadRequest.placeholderRes = 0;
        imageLoadRequest.into(rootView.findViewById(R.id.icon));
        ((TextView) rootView.findViewById(R.id.caption)).setText(object.optString("app_name"));
        ((CheckBox) rootView.findViewById(R.id.install)).setChecked(selectedIds.contains(position));
        ((CheckBox) rootView.findViewById(R.id.install))
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // position is boxed to Integer, the same form the contains check above
                            // uses.
                            selectedIds.add(position);
                        } else {
                            selectedIds.remove(position);
                        }
                    }
                });
        return rootView;
    }

    public PromotionAdapter(List items, Set selectedIds) {
        this.items = items;
        this.selectedIds = selectedIds;
    }
}
