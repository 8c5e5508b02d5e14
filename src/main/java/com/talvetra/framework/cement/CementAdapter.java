package com.talvetra.framework.cement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter over a list of {@link CementModel}s. setModels stages a new list;
 * submit (or setModels with notify) shows it.
 */
public class CementAdapter extends RecyclerView.Adapter<CementViewHolder> {

    private final List<CementModel<?>> models = new ArrayList<>();
    private List<CementModel<?>> pending;

    public List<CementModel<?>> getModels() {
        return Collections.unmodifiableList(models);
    }

    public void setModels(List<? extends CementModel<?>> newModels, boolean notify) {
        pending = newModels == null ? new ArrayList<CementModel<?>>() : new ArrayList<CementModel<?>>(newModels);
        if (notify) {
            submit();
        }
    }

    /** Shows the list staged by setModels. */
    public void submit() {
        if (pending == null) {
            return;
        }
        models.clear();
        models.addAll(pending);
        pending = null;
        notifyDataSetChanged();
    }

    public void clear() {
        pending = null;
        models.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        return models.get(position).getViewType();
    }

    @NonNull
    @Override
    public CementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        for (CementModel<?> model : models) {
            if (model.getViewType() == viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(model.getLayoutRes(), parent, false);
                return model.getViewHolderCreator().create(view);
            }
        }
        throw new IllegalStateException("no model for view type " + viewType);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onBindViewHolder(@NonNull CementViewHolder holder, int position) {
        ((CementModel) models.get(position)).bindData(holder);
    }
}
