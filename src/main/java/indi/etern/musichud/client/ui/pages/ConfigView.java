/*
 * Builds the mod's settings screen as a scrolling column of three preference categories, each
 * widget reading its start value from a ClientConfigDefinition or ServerConfigDefinition entry and
 * writing back through that entry's set method. Change callbacks carry the effects outward: the
 * master switch connects or tears down login and playback, layout edits make HudRendererManager
 * reload layout and style, and a HUD height edit moves the bounds of the width and corner radius
 * options. The two text fields commit only when they lose focus, and a status label follows the
 * binary API server through a shared listener list. Detaching the view removes that listener and
 * saves both configs through an executor.
 */
package indi.etern.musichud.client.ui.pages;

import icyllis.modernui.R;
import icyllis.modernui.core.Context;
import icyllis.modernui.mc.MuiModApi;
import icyllis.modernui.mc.ui.PreferencesFragment;
import icyllis.modernui.view.Gravity;
import icyllis.modernui.view.KeyEvent;
import icyllis.modernui.view.View;
import icyllis.modernui.widget.Button;
import icyllis.modernui.widget.EditText;
import icyllis.modernui.widget.FrameLayout;
import icyllis.modernui.widget.LinearLayout;
import icyllis.modernui.widget.ScrollView;
import icyllis.modernui.widget.TextView;

import indi.etern.musichud.beans.music.Quality;
import indi.etern.musichud.client.config.ClientConfigDefinition;
import indi.etern.musichud.client.music.NowPlayingInfo;
import indi.etern.musichud.client.music.StreamAudioPlayer;
import indi.etern.musichud.client.services.LoginService;
import indi.etern.musichud.client.services.MusicService;
import indi.etern.musichud.client.ui.components.DynamicIntegerOption;
import indi.etern.musichud.client.ui.hud.HudRendererManager;
import indi.etern.musichud.client.ui.hud.metadata.HorizontalAlign;
import indi.etern.musichud.client.ui.hud.metadata.VerticalAlign;
import indi.etern.musichud.client.ui.screen.MainFragment;
import indi.etern.musichud.client.ui.utils.ButtonInsetBackground;
import indi.etern.musichud.server.api.ServerApiMeta;
import indi.etern.musichud.server.config.ServerConfigDefinition;

import java.util.Arrays;
import java.util.function.Consumer;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

import net.minecraft.class_1074;
import net.minecraft.class_156;

import static icyllis.modernui.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static icyllis.modernui.view.ViewGroup.LayoutParams.WRAP_CONTENT;

@SuppressWarnings("unused")
@Slf4j
public class ConfigView extends LinearLayout {
    /**
     * Published before any child view is built and cleared again if construction throws, so it is
     * not left pointing at a half-built view. Being volatile, the write is visible to other
     * threads that read it through the getInstance() method Lombok generates.
     */
    static volatile @Getter ConfigView instance;

    public ConfigView(Context context){
        super(context);
        // All construction sits in one try block so that any exception can reset the published
        // instance before it propagates.
        try {
            instance = this;
            var baseParams = new FrameLayout.LayoutParams(MATCH_PARENT,MATCH_PARENT);
            setLayoutParams(baseParams);
            var scrollView = new ScrollView(context);
            scrollView.setScrollBarStyle(SCROLLBARS_INSIDE_INSET);
            // Fill viewport stretches the inner column to at least the scroll view's height when
            // the settings are shorter than the screen.
            scrollView.setFillViewport(true);
            addView(scrollView, new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            var view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            var params = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            params.setMargins(0,dp(32),0,0);
            scrollView.addView(view,params);
            // Fetched once here and captured by every layout callback below.
            HudRendererManager hudRendererManager = HudRendererManager.getInstance();

            {// common category
                var categoryView = PreferencesFragment.createCategoryList(view, class_1074.method_4662("music_hud.config.category.common"));
                var enableOption = new PreferencesFragment.BooleanOption(
                        context,
                        class_1074.method_4662("music_hud.config.common.switch.enable"),
                        ClientConfigDefinition.enable,
                        ClientConfigDefinition.enable::set
                );
                enableOption.create(categoryView);
                // Branches on the stored value after a toggle. Turning on sends a connect message
                // to the server. Turning off tears down the client side instead.
                enableOption.setOnChanged(
                        () -> {
                            // Posted rather than called inline, so MainFragment is refreshed on
                            // the UI thread whatever thread runs this callback.
                            MuiModApi.postToUiThread(MainFragment::refresh);
                            if (ClientConfigDefinition.enable.get())
                                LoginService.getInstance().sendConnectMessageToServer();
                            else {
                                // Teardown order: reset the register state, stop now-playing
                                // tracking and the audio stream, and log out last.
                                MusicService.RegisterImpl.reset();
                                NowPlayingInfo.getInstance().stop();
                                StreamAudioPlayer.getInstance().stop();
                                LoginService.getInstance().logout();
                            }
                        }
                );
                new PreferencesFragment.BooleanOption(
                        context,
                        class_1074.method_4662("music_hud.config.common.switch.showTranslatedCnLyrics"),
                        ClientConfigDefinition.showTranslatedCnLyrics,
                        ClientConfigDefinition.showTranslatedCnLyrics::set
                ).create(categoryView);
                new PreferencesFragment.BooleanOption(
                        context,
                        class_1074.method_4662("music_hud.config.common.switch.disableVanillaMusicWhilePlaying"),
                        ClientConfigDefinition.disableVanillaMusic,
                        ClientConfigDefinition.disableVanillaMusic::set
                ).create(categoryView);
                new PreferencesFragment.BooleanOption(
                        context,
                        class_1074.method_4662("music_hud.config.common.switch.enableHud"),
                        ClientConfigDefinition.enableHud,
                        ClientConfigDefinition.enableHud::set
                ).create(categoryView);
                new PreferencesFragment.BooleanOption(
                        context,
                        class_1074.method_4662("music_hud.config.common.switch.autoHide"),
                        ClientConfigDefinition.hideHudWhenNotPlaying,
                        ClientConfigDefinition.hideHudWhenNotPlaying::set
                ).create(categoryView);
                // An explicit subset and order of Quality constants. Because it need not match
                // declaration order, positions come from qualitiesList.indexOf rather than
                // ordinal. A stored name missing from this array makes indexOf return -1. A name
                // that is no Quality constant at all makes valueOf throw IllegalArgumentException.
                Quality[] qualities = {Quality.STANDARD, Quality.EX_HIGH, Quality.LOSSLESS, Quality.HIRES, Quality.JY_EFFECT, Quality.DOLBY, Quality.JY_MASTER, Quality.SKY};
                var qualitiesList = Arrays.stream(qualities).toList();
                // The choice is stored as the constant's name string, and LOSSLESS is the default
                // handed to the option.
                new PreferencesFragment.DropDownOption<>(
                        context,
                        class_1074.method_4662("music_hud.config.common.primaryChosenQuality"),
                        qualities,
                        qualitiesList::indexOf,
                        () -> Quality.valueOf(ClientConfigDefinition.primaryChosenQuality.get()),
                        quality -> ClientConfigDefinition.primaryChosenQuality.set(quality.name())
                ).setDefaultValue(Quality.LOSSLESS).create(categoryView);
                view.addView(categoryView);
            }

            {// layout category
                var categoryView = PreferencesFragment.createCategoryList(view, class_1074.method_4662("music_hud.config.category.layout"));
                // Every layout drop-down passes all enum constants in declaration order, so
                // Enum::ordinal equals each constant's position in values(). The stored value is
                // the constant's name, read back with valueOf.
                new PreferencesFragment.DropDownOption<VerticalAlign>(
                        context,
                        class_1074.method_4662("music_hud.config.layout.verticalAlign"),
                        VerticalAlign.values(),
                        Enum::ordinal,
                        () -> VerticalAlign.valueOf(ClientConfigDefinition.hudVerticalPosition.get()),
                        verticalAlign -> ClientConfigDefinition.hudVerticalPosition.set(verticalAlign.name())
                ).setOnChanged(() -> {
                    // The same two calls, in this order, follow every layout option change, so the
                    // style is refreshed after the layout has been re-read from config.
                    hudRendererManager.updateLayoutFromConfig();
                    hudRendererManager.refreshStyle();
                }).setDefaultValue(VerticalAlign.TOP).create(categoryView);
                new PreferencesFragment.DropDownOption<HorizontalAlign>(
                        context,
                        class_1074.method_4662("music_hud.config.layout.horizontalAlign"),
                        HorizontalAlign.values(),
                        Enum::ordinal,
                        () -> HorizontalAlign.valueOf(ClientConfigDefinition.hudHorizontalPosition.get()),
                        horizontalAlign -> ClientConfigDefinition.hudHorizontalPosition.set(horizontalAlign.name())
                ).setOnChanged(() -> {
                    hudRendererManager.updateLayoutFromConfig();
                    hudRendererManager.refreshStyle();
                }).setDefaultValue(HorizontalAlign.LEFT).create(categoryView);
                new PreferencesFragment.IntegerOption(
                        context,
                        class_1074.method_4662("music_hud.config.layout.offsetX"),
                        ClientConfigDefinition.hudOffsetX,
                        ClientConfigDefinition.hudOffsetX::set
                ).setOnChanged(() -> {
                    hudRendererManager.updateLayoutFromConfig();
                    hudRendererManager.refreshStyle();
                }).setRange(0, 1920).setDefaultValue(16).create(categoryView);
                new PreferencesFragment.IntegerOption(
                        context,
                        class_1074.method_4662("music_hud.config.layout.offsetY"),
                        ClientConfigDefinition.hudOffsetY,
                        ClientConfigDefinition.hudOffsetY::set
                ).setRange(0, 1920).setOnChanged(() -> {
                    hudRendererManager.updateLayoutFromConfig();
                    hudRendererManager.refreshStyle();
                }).setDefaultValue(16).create(categoryView);
                // Corner radius and width use DynamicIntegerOption because their bounds depend on
                // the HUD height and are moved later through updateRange. Both take their starting
                // bounds from the height stored now. For example, a height of 44 gives a radius of
                // 0 to 22 and a width of 44 to 800.
                var cornerRadiusOption = new DynamicIntegerOption(
                        context,
                        class_1074.method_4662("music_hud.config.layout.hudCornerRadius"),
                        ClientConfigDefinition.hudCornerRadius,
                        ClientConfigDefinition.hudCornerRadius::set
                );
                // Integer division, so an odd height such as 45 still caps the radius at 22.
                cornerRadiusOption.setRange(0,ClientConfigDefinition.hudHeight.get()/2);
                cornerRadiusOption.setOnChanged(() -> {
                    hudRendererManager.updateLayoutFromConfig();
                    hudRendererManager.refreshStyle();
                });
                cornerRadiusOption.setDefaultValue(8);
                var widthOption = new DynamicIntegerOption(
                        context,
                        class_1074.method_4662("music_hud.config.layout.hudWidth"),
                        ClientConfigDefinition.hudWidth,
                        ClientConfigDefinition.hudWidth::set
                );
                widthOption.setOnChanged(() -> {
                    hudRendererManager.updateLayoutFromConfig();
                    hudRendererManager.refreshStyle();
                });
                // The width's lower bound is the current height. The third argument, 4, is passed
                // again unchanged when the range is updated.
                widthOption.setRange(ClientConfigDefinition.hudHeight.get(),800,4);
                widthOption.setDefaultValue(150);
                // The height runs from 16 to 256 with a default of 44. Its callback captures both
                // dynamic options, so they must be declared before this one.
                var heightOption = new PreferencesFragment.IntegerOption(
                        context,
                        class_1074.method_4662("music_hud.config.layout.hudHeight"),
                        ClientConfigDefinition.hudHeight,
                        ClientConfigDefinition.hudHeight::set
                ).setOnChanged(() -> {
                    hudRendererManager.updateLayoutFromConfig();
                    hudRendererManager.refreshStyle();
                    // Re-bounding after each height change keeps the radius at most half the
                    // height and the width at least the height. For example, raising the height
                    // from 44 to 60 moves the radius cap from 22 to 30 and the width minimum from
                    // 44 to 60.
                    cornerRadiusOption.updateRange(0,ClientConfigDefinition.hudHeight.get()/2,1);
                    widthOption.updateRange(ClientConfigDefinition.hudHeight.get(),800,4);
                }).setRange(16,256,2).setDefaultValue(44);
                // The order of create calls fixes the on-screen order: width, then height, then
                // corner radius.
                widthOption.create(categoryView);
                heightOption.create(categoryView);
                cornerRadiusOption.create(categoryView);

                view.addView(categoryView);
            }

            {// embedded server category
                var categoryView = PreferencesFragment.createCategoryList(view, class_1074.method_4662("music_hud.config.category.embeddedServer"));
                // Defaults to on, as does the binary server startup switch below.
                var enableEmbeddedServerOption = new PreferencesFragment.BooleanOption(
                        context,
                        class_1074.method_4662("music_hud.config.embeddedServer.enable"),
                        ClientConfigDefinition.enableEmbeddedServer,
                        ClientConfigDefinition.enableEmbeddedServer::set
                ).setDefaultValue(true);
                enableEmbeddedServerOption.create(categoryView);
                {
                    // A labelled input box whose inner EditText is looked up by R.id.input and
                    // wired by hand, because the stored value is a free-form string.
                    LinearLayout serverApiBaseUrlInputBox = PreferencesFragment.createInputBox(
                            context,
                            class_1074.method_4662("music_hud.config.embeddedServer.serverApiBaseUrl")
                    );
                    EditText serverApiBaseUrlInput = serverApiBaseUrlInputBox.findViewById(R.id.input);
                    // When no view with R.id.input is found, the box is still added, but with no
                    // start text and no saving.
                    if (serverApiBaseUrlInput != null) {
                        serverApiBaseUrlInput.setMinimumWidth(dp(256));
                        serverApiBaseUrlInput.setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
                        serverApiBaseUrlInput.setText(ServerConfigDefinition.serverApiBaseUrl.get());
                        // Enter only drops focus. The actual save happens in the focus listener,
                        // so pressing Enter and clicking elsewhere commit through the same path.
                        // Returning true consumes Enter, and returning false lets every other key
                        // reach the field.
                        serverApiBaseUrlInput.setOnKeyListener((v, keyCode, event) -> {
                            if (keyCode == KeyEvent.KEY_ENTER) {
                                serverApiBaseUrlInput.clearFocus();
                                return true;
                            }
                            return false;
                        });
                        serverApiBaseUrlInput.setOnFocusChangeListener((v, hasFocus) -> {
                            if (!hasFocus) {
                                // The whole text is written only on focus loss, so typing never
                                // writes the config on every keystroke. A cleared field stores an
                                // empty string.
                                ServerConfigDefinition.serverApiBaseUrl.set(serverApiBaseUrlInput.getText().toString());
                            }
                        });
                    }
                    categoryView.addView(serverApiBaseUrlInputBox);
                }
                var startupBinaryApiServerOption = new PreferencesFragment.BooleanOption(
                        context,
                        class_1074.method_4662("music_hud.config.embeddedServer.startupBinaryApiServerWhenLaunch"),
                        ServerConfigDefinition.startupBinaryApiServerWhenLaunch,
                        ServerConfigDefinition.startupBinaryApiServerWhenLaunch::set
                ).setDefaultValue(true);
                startupBinaryApiServerOption.create(categoryView);
                {
                    // The same commit-on-blur wiring as the URL field, here for the executable
                    // path.
                    LinearLayout binaryExecutablePathInputBox = PreferencesFragment.createInputBox(
                            context,
                            class_1074.method_4662("music_hud.config.embeddedServer.serverApiBinaryExecutablePath")
                    );
                    EditText binaryExecutablePathInput = binaryExecutablePathInputBox.findViewById(R.id.input);
                    if (binaryExecutablePathInput != null) {
                        binaryExecutablePathInput.setMinimumWidth(dp(256));
                        binaryExecutablePathInput.setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
                        binaryExecutablePathInput.setText(ServerConfigDefinition.serverApiBinaryExecutablePath.get());
                        binaryExecutablePathInput.setOnKeyListener((v, keyCode, event) -> {
                            if (keyCode == KeyEvent.KEY_ENTER) {
                                binaryExecutablePathInput.clearFocus();
                                return true;
                            }
                            return false;
                        });
                        binaryExecutablePathInput.setOnFocusChangeListener((v, hasFocus) -> {
                            if (!hasFocus) {
                                ServerConfigDefinition.serverApiBinaryExecutablePath.set(binaryExecutablePathInput.getText().toString());
                            }
                        });
                    }
                    categoryView.addView(binaryExecutablePathInputBox);
                }
                {

                    // A 44 dp row with 6 dp side margins that holds the status label and the stop
                    // and restart buttons.
                    var linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setGravity(Gravity.LEFT);
                    linearLayout.setVerticalGravity(Gravity.CENTER);
                    var lp = new LinearLayout.LayoutParams(MATCH_PARENT, dp(44));
                    lp.setMargins(dp(6), 0, dp(6), 0);
                    linearLayout.setLayoutParams(lp);
                    var binaryApiStatusLabel = new TextView(context);
                    binaryApiStatusLabel.setTextSize(14f);
                    final var binaryApiStatusFormat = class_1074.method_4662("music_hud.text.binaryApiStatus");

                    // String.replace swaps every "{}" in the format for the translated text of the
                    // current status's i18n key, so the label is right before any update arrives.
                    binaryApiStatusLabel.setText(binaryApiStatusFormat.replace("{}", class_1074.method_4662(ServerApiMeta.Register.getBinaryApiServerStatus().i18nKey())));
                    // Each update posts its setText to the UI thread, so the label changes there
                    // whichever thread reports the new status.
                    Consumer<ServerApiMeta.Register.BinaryApiServerStatus> listener = binaryApiServerStatus -> MuiModApi.postToUiThread(() -> binaryApiStatusLabel.setText(binaryApiStatusFormat.replace("{}", class_1074.method_4662(binaryApiServerStatus.i18nKey()))));
                    var apiStatusListeners = ServerApiMeta.Register.getApiStatusListeners();
                    // Added to the shared list returned by getApiStatusListeners. Each ConfigView
                    // built adds its own listener, which the detach callback below removes.
                    apiStatusListeners.add(listener);

                    var stopServerButton = new Button(context);
                    stopServerButton.setText(class_1074.method_4662("music_hud.button.stopApiServer"));
                    stopServerButton.setTextColor(0xFFE0BFB7);
                    stopServerButton.setTextSize(14f);
                    // An inset of 0 with 8 dp horizontal and 4 dp vertical padding. The restart
                    // button is given an identical background.
                    stopServerButton.setBackground(ButtonInsetBackground.builder()
                            .inset(0)
                            .padding(new ButtonInsetBackground.Padding(dp(8), dp(4), dp(8), dp(4)))
                            .build().get());
                    // A click only calls stopApiServer. The label changes through the status
                    // listener, not here.
                    stopServerButton.setOnClickListener(v -> ServerApiMeta.Register.stopApiServer());

                    var restartServerButton = new Button(context);
                    restartServerButton.setText(class_1074.method_4662("music_hud.button.restartApiServer"));
                    restartServerButton.setTextColor(0xFFE0BFB7);
                    restartServerButton.setTextSize(14f);
                    restartServerButton.setBackground(ButtonInsetBackground.builder()
                            .inset(0)
                            .padding(new ButtonInsetBackground.Padding(dp(8), dp(4), dp(8), dp(4)))
                            .build().get());
                    // Like stop, the visible result arrives through the status listener rather
                    // than from this handler.
                    restartServerButton.setOnClickListener(v -> ServerApiMeta.Register.restartApiServer());

                    // stop receiving status updates once this view is gone
                    addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            // Removes the exact listener instance added above. The callback is
                            // registered on this ConfigView, not on the row, so it fires when the
                            // whole settings view detaches.
                            apiStatusListeners.remove(listener);
                        }
                    });
                    // Weight 1 lets the label take whatever width is left after the two buttons
                    // are measured.
                    linearLayout.addView(binaryApiStatusLabel, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, 1));
                    linearLayout.addView(stopServerButton);
                    linearLayout.addView(restartServerButton);
                    categoryView.addView(linearLayout);
                }
                // The rate is limited to 0.0 to 1.0, with a default of 0.5.
                var pusherVoteAdditionalRateOption = new PreferencesFragment.FloatOption(
                        context,
                        class_1074.method_4662("music_hud.config.embeddedServer.pusherVoteAdditionalRate"),
                        ServerConfigDefinition.pusherVoteAdditionalRate,
                        ServerConfigDefinition.pusherVoteAdditionalRate::set
                ).setRange(0.0, 1.0).setDefaultValue(0.5);
                pusherVoteAdditionalRateOption.create(categoryView);
                var useRandomCnIpOption = new PreferencesFragment.BooleanOption(
                        context,
                        class_1074.method_4662("music_hud.config.embeddedServer.useRandomCnIp"),
                        ServerConfigDefinition.useRandomCnIp,
                        ServerConfigDefinition.useRandomCnIp::set
                ).setDefaultValue(true);
                useRandomCnIpOption.create(categoryView);



                // Only the last category gets a 128 dp bottom margin, which leaves empty space
                // below the end of the scrolling list.
                var categoryViewParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                categoryViewParams.setMargins(0,dp(6),0,dp(128));
                view.addView(categoryView,categoryViewParams);
            }


            // persist both configs off the UI thread when the view is closed
            addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Both saves run in a single task on the executor returned by
                    // class_156.method_27958(), client config first. Each detach queues one more
                    // such task.
                    class_156.method_27958().execute(() -> {
                        ClientConfigDefinition.configure.getRight().save();
                        ServerConfigDefinition.configure.getRight().save();
                    });
                }
            });
        }catch (Exception e){
            // Clears the static reference so a failed construction does not stay published, then
            // rethrows the same exception unchanged.
            instance = null;
            throw e;
        }
    }
}
