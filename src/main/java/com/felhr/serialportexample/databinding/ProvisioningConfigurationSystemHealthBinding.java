/*
 * Exposes typed references to the views of the provisioning_configuration_system_health layout,
 * plus a nullable slot for a system-health view model that feeds uptime, date, time, CPU/memory,
 * fan and PoE budget views. Every inflate and bind factory ends in DataBindingUtil or
 * ViewDataBinding with that layout id and returns the result as this type, while the constructor
 * only stores the views it is handed. Callers then pass a view model to setSystemViewModel, which
 * a subclass implements, and can read it back through getSystemViewModel.
 */
package com.felhr.serialportexample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvitec.ovassistant.feature.provisioning.configuration.systemhealth.ProvisioningConfigurationSystemHealthViewModel;
import com.torvitec.ovassistant.layout.MultiSwipeRefreshLayout;
import com.felhr.serialportexample.R;

/**
 * Holds the view references and the view-model field for the layout; setSystemViewModel is
 * abstract, so each instance is a subclass that decides how a new view model reaches these views.
 */
public abstract class ProvisioningConfigurationSystemHealthBinding extends ViewDataBinding {
    public final FrameLayout layoutFan;
    public final RecyclerView rvCpuMemory;
    public final RecyclerView rvFan;
    public final ScrollView scrollSystemHealth;
    public final ConstraintLayout systemHealthLayout;
    public final MultiSwipeRefreshLayout systemHealthRefresh;
    public final TextView tvAvailable;
    public final TextView tvBudget;
    public final TextView tvConsume;
    public final TextView tvDate;
    public final TextView tvEmptyFan;
    public final TextView tvEmptyPoE;
    public final TextView tvTime;
    public final TextView tvTitleCpuMemory;
    public final TextView tvTitleFan;
    public final TextView tvTitlePoeBudget;
    public final TextView tvTitleTvAvailable;
    public final TextView tvTitleTvBudget;
    public final TextView tvTitleTvConsume;
    public final TextView tvTitleTvDate;
    public final TextView tvTitleTvTime;
    public final TextView tvTitleTvUpTime;
    public final TextView tvTitleUptimeDate;
    public final TextView tvUpTime;
    /**
     * Null until a view model is set; getSystemViewModel returns it as stored, with no check.
     */
    @Bindable
    protected ProvisioningConfigurationSystemHealthViewModel mSystemViewModel;

    /**
     * _localFieldCount is passed to ViewDataBinding as the number of observable slots the subclass
     * will register. Every view argument is assigned unchanged to the public final field of the
     * same name.
     */
    protected ProvisioningConfigurationSystemHealthBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, FrameLayout layoutFan, RecyclerView rvCpuMemory, RecyclerView rvFan, ScrollView scrollSystemHealth, ConstraintLayout systemHealthLayout, MultiSwipeRefreshLayout systemHealthRefresh, TextView tvAvailable, TextView tvBudget, TextView tvConsume, TextView tvDate, TextView tvEmptyFan, TextView tvEmptyPoE, TextView tvTime, TextView tvTitleCpuMemory, TextView tvTitleFan, TextView tvTitlePoeBudget, TextView tvTitleTvAvailable, TextView tvTitleTvBudget, TextView tvTitleTvConsume, TextView tvTitleTvDate, TextView tvTitleTvTime, TextView tvTitleTvUpTime, TextView tvTitleUptimeDate, TextView tvUpTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutFan = layoutFan;
        this.rvCpuMemory = rvCpuMemory;
        this.rvFan = rvFan;
        this.scrollSystemHealth = scrollSystemHealth;
        this.systemHealthLayout = systemHealthLayout;
        this.systemHealthRefresh = systemHealthRefresh;
        this.tvAvailable = tvAvailable;
        this.tvBudget = tvBudget;
        this.tvConsume = tvConsume;
        this.tvDate = tvDate;
        this.tvEmptyFan = tvEmptyFan;
        this.tvEmptyPoE = tvEmptyPoE;
        this.tvTime = tvTime;
        this.tvTitleCpuMemory = tvTitleCpuMemory;
        this.tvTitleFan = tvTitleFan;
        this.tvTitlePoeBudget = tvTitlePoeBudget;
        this.tvTitleTvAvailable = tvTitleTvAvailable;
        this.tvTitleTvBudget = tvTitleTvBudget;
        this.tvTitleTvConsume = tvTitleTvConsume;
        this.tvTitleTvDate = tvTitleTvDate;
        this.tvTitleTvTime = tvTitleTvTime;
        this.tvTitleTvUpTime = tvTitleTvUpTime;
        this.tvTitleUptimeDate = tvTitleUptimeDate;
        this.tvUpTime = tvUpTime;
    }

    /**
     * ProvisioningConfigurationSystemHealthBindingImpl stores the value, marks its dirty bit and
     * requests a rebind; null is accepted and makes every bound value read as null on the next
     * pass.
     */
    public abstract void setSystemViewModel(@Nullable ProvisioningConfigurationSystemHealthViewModel systemViewModel);

    @Nullable
    public ProvisioningConfigurationSystemHealthViewModel getSystemViewModel() {
        return mSystemViewModel;
    }

    /**
     * Same as the four-argument overload, using the default DataBindingComponent from
     * DataBindingUtil.
     */
    @NonNull
    public static ProvisioningConfigurationSystemHealthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true the inflated tree is added to root; root may be null, in which
     * case nothing is attached and the caller places getRoot() itself.
     */
    @NonNull
    public static ProvisioningConfigurationSystemHealthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ProvisioningConfigurationSystemHealthBinding) DataBindingUtil.<ProvisioningConfigurationSystemHealthBinding>inflate(inflater, R.layout.provisioning_configuration_system_health, root, attachToRoot, component);
    }

    /**
     * Same as the two-argument overload below, using the default DataBindingComponent.
     */
    @NonNull
    public static ProvisioningConfigurationSystemHealthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached, with a null parent and attachToRoot false, so the caller must add
     * getRoot() to a parent itself.
     */
    @NonNull
    public static ProvisioningConfigurationSystemHealthBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (ProvisioningConfigurationSystemHealthBinding) DataBindingUtil.<ProvisioningConfigurationSystemHealthBinding>inflate(inflater, R.layout.provisioning_configuration_system_health, null, false, component);
    }

    /**
     * Same as the two-argument bind, using the default DataBindingComponent.
     */
    public static ProvisioningConfigurationSystemHealthBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view that is already inflated from this layout; the layout id is passed to
     * ViewDataBinding's bind so the matching binding type is used for that view.
     */
    public static ProvisioningConfigurationSystemHealthBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (ProvisioningConfigurationSystemHealthBinding) bind(component, view, R.layout.provisioning_configuration_system_health);
    }
}
