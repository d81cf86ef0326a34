/*
 * Menu dialog whose choice list is picked from four sets by the stored flags: an anchor with
 * roomMode 1, any other anchor, a viewer in roomType 1, and every other viewer. The holder calls
 * the setters first, because onAddActions reads the flags when RoomActionDialog builds the list
 * and nothing here rebuilds it. A tap closes the dialog, which calls listener.onDismiss, and then
 * runs the choice, which calls one or several RoomFunctionListener methods. soundOpen is the only
 * flag the dialog changes by itself; every other flag changes only through setters.
 */
package com.bratetix.commonapp.module.room.dialog.morefunction;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;

/**
 * The room's more-functions menu: the anchor's stream, gift, PK and room switches, or a viewer's
 * sound, gift, game and room choices. Each choice tells the listener under every name that the
 * room screens' listeners use for it.
 */
public class MoreFunctionDialog extends RoomActionDialog {
    /**
     * Read by every choice and by dismiss; dismiss skips its call when this is null.
     */
    private RoomFunctionListener listener;
    /**
     * Tested before roomType, so an anchor never gets a viewer menu, whatever roomType holds.
     */
    private boolean anchor;
    private boolean audioRoom;
    private boolean barrageOn;
    private boolean beautyOn;
    private boolean giftEffectOn;
    private boolean giftSoundOn;
    private boolean innerGiftOn;
    /**
     * The leave-ranking choice sends the negation of this value without changing it.
     */
    private boolean lxgbOn;
    private boolean mirrorOn;
    private boolean payModeOn;
    /**
     * The mic choice flips this and sends the new value, so the value set before the first tap
     * decides what that tap sends.
     */
    private boolean soundOpen;
    /**
     * Read only in the general anchor menu, where true adds the beauty and beauty-setting choices.
     */
    private boolean streamerOptions;
    /**
     * The system-message choice sends the negation of this value without changing it.
     */
    private boolean sysMsgOn;
    private boolean videoOn;
    private boolean lightOn;
    private boolean faceCamera;
    /**
     * Value 1 together with anchor picks the five-choice anchor menu; any other value gives the
     * full anchor menu.
     */
    private int roomMode;
    /**
     * Read only for viewers: value 1 picks the five-choice menu, and any other value gives the
     * full viewer menu.
     */
    private int roomType;
    private int tabIndex;

    public MoreFunctionDialog(Context context) {
        super(context);
    }

    public void setListener(RoomFunctionListener listener) {
        this.listener = listener;
    }

    public void setCallback(RoomFunctionListener listener) {
        this.listener = listener;
    }

    /**
     * Three setter names for the same flag; they differ only in name.
     */
    public void setAnchor(boolean on) {
        anchor = on;
    }

    public void setAnchorMode(boolean on) {
        anchor = on;
    }

    public void setIsAnchor(boolean on) {
        anchor = on;
    }

    public void setAudioRoom(boolean on) {
        audioRoom = on;
    }

    public void setSoundOpen(boolean on) {
        soundOpen = on;
    }

    /**
     * From here through setShowLux, every setter writes giftEffectOn, so the last call wins.
     */
    public void setAniOpen(boolean on) {
        giftEffectOn = on;
    }

    public void setGiftEffectOn(boolean on) {
        giftEffectOn = on;
    }

    public void updateGiftEffect(boolean on) {
        giftEffectOn = on;
    }

    public void setLuxEffectOn(boolean on) {
        giftEffectOn = on;
    }

    public void setLuxShowEnabled(boolean on) {
        giftEffectOn = on;
    }

    public void setGiftEnabled(boolean on) {
        giftEffectOn = on;
    }

    public void setLuxGiftEnabled(boolean on) {
        giftEffectOn = on;
    }

    public void setLuxChecked(boolean on) {
        giftEffectOn = on;
    }

    public void setPublicAnimChecked(boolean on) {
        giftEffectOn = on;
    }

    public void setShowLux(boolean on) {
        giftEffectOn = on;
    }

    /**
     * These five names all write innerGiftOn.
     */
    public void setHiddenGiftEnabled(boolean on) {
        innerGiftOn = on;
    }

    public void setLuxAltChecked(boolean on) {
        innerGiftOn = on;
    }

    public void setInnerAnimChecked(boolean on) {
        innerGiftOn = on;
    }

    public void setLuxVisible(boolean on) {
        innerGiftOn = on;
    }

    public void setShowLuxTip(boolean on) {
        innerGiftOn = on;
    }

    /**
     * These three names all write giftSoundOn.
     */
    public void setLuxSoundOn(boolean on) {
        giftSoundOn = on;
    }

    public void setLuxSoundEnabled(boolean on) {
        giftSoundOn = on;
    }

    public void updateGiftSound(boolean on) {
        giftSoundOn = on;
    }

    /**
     * Both names write streamerOptions, the flag that gates the beauty choices, and not beautyOn.
     */
    public void setBeautyEnabled(boolean on) {
        streamerOptions = on;
    }

    public void setStreamerOptionsEnabled(boolean on) {
        streamerOptions = on;
    }

    public void setBeautyOn(boolean on) {
        beautyOn = on;
    }

    public void updateBeauty(boolean on) {
        beautyOn = on;
    }

    public void setMirrorOn(boolean on) {
        mirrorOn = on;
    }

    public void updateMirror(boolean on) {
        mirrorOn = on;
    }

    public void setPayModeOn(boolean on) {
        payModeOn = on;
    }

    public void updatePayMode(boolean on) {
        payModeOn = on;
    }

    public void setLxgbOn(boolean on) {
        lxgbOn = on;
    }

    public void setSysMsgOn(boolean on) {
        sysMsgOn = on;
    }

    public void setVideoOn(boolean on) {
        videoOn = on;
    }

    public void setBarrageOn(boolean on) {
        barrageOn = on;
    }

    /**
     * Two names for roomMode; like the other flags, it must be set before the list is built.
     */
    public void setRoomMode(int value) {
        roomMode = value;
    }

    public void setMode(int value) {
        roomMode = value;
    }

    public void setRoomType(int value) {
        roomType = value;
    }

    public void setTabIndex(int value) {
        tabIndex = value;
    }

    /**
     * setLightOn and updateLight store the light state and the camera facing together in one call.
     */
    public void setLightOn(boolean on, boolean faceCamera) {
        lightOn = on;
        this.faceCamera = faceCamera;
    }

    public void updateLight(boolean on, boolean faceCamera) {
        lightOn = on;
        this.faceCamera = faceCamera;
    }

    @Override
    protected void onAddActions() {
        // Example: anchor true with roomMode 1 gives mic, gift effect, inner gift, game and music
        // share, the same five choices a viewer with roomType 1 gets; anchor true with roomMode 0
        // falls through to the next branch.
        if (anchor && roomMode == 1) {
            addMic();
            addGiftEffect();
            addInnerGift();
            addGame();
            addMusicShare();
        } else if (anchor) {
            addMic();
            addAdminList();
            addGiftEffect();
            addAction(R.string.room_fn_gift_sound, new Runnable() {
                @Override
                public void run() {
                    listener.onGiftSoundToggle();
                }
            });
            if (streamerOptions) {
                addAction(R.string.room_fn_beauty, new Runnable() {
                    @Override
                    public void run() {
                        listener.onBeautyToggle();
                    }
                });
                addAction(R.string.room_fn_beauty_setting, new Runnable() {
                    @Override
                    public void run() {
                        listener.onBeautySetting();
                    }
                });
            }
            addAction(R.string.room_fn_camera, new Runnable() {
                @Override
                public void run() {
                    listener.onCameraSwitch();
                }
            });
            addAction(R.string.room_fn_light, new Runnable() {
                @Override
                public void run() {
                    listener.onLightToggle();
                }
            });
            addAction(R.string.room_fn_mirror, new Runnable() {
                @Override
                public void run() {
                    listener.onMirrorToggle();
                }
            });
            addGame();
            addAction(R.string.room_fn_pk, new Runnable() {
                @Override
                public void run() {
                    listener.onPk();
                }
            });
            addAction(R.string.room_pk_random, new Runnable() {
                @Override
                public void run() {
                    listener.onRandomPk();
                }
            });
            addAction(R.string.room_fn_anchor_lianmai, new Runnable() {
                @Override
                public void run() {
                    listener.onAnchorLianMai();
                }
            });
            addAction(R.string.room_lianmai_random, new Runnable() {
                @Override
                public void run() {
                    listener.onRandomLianMai();
                }
            });
            addAction(R.string.room_fn_pay_mode, new Runnable() {
                @Override
                public void run() {
                    listener.onPayModeToggle();
                }
            });
            addAction(R.string.room_fn_hongbao, new Runnable() {
                @Override
                public void run() {
                    listener.onFaHongBao();
                }
            });
            addAction(R.string.room_fn_leave_ranking, new Runnable() {
                @Override
                public void run() {
                    // Sends the opposite of lxgbOn without changing it. Example: with lxgbOn false
                    // the tap sends true, and a later tap sends true again unless setLxgbOn(true)
                    // was called in between.
                    listener.onLeaveRankingToggle(!lxgbOn);
                }
            });
            addAction(R.string.room_fn_sys_msg, new Runnable() {
                @Override
                public void run() {
                    // Same pattern for sysMsgOn: the negation is sent and the field is left as it
                    // was.
                    listener.onSysMsgToggle(!sysMsgOn);
                }
            });
        } else if (roomType == 1) {
            addMic();
            addGiftEffect();
            addInnerGift();
            addGame();
            addMusicShare();
        } else {
            addMic();
            addGiftEffect();
            addInnerGift();
            addGame();
            addAdminList();
            addAction(R.string.room_fn_barrage, new Runnable() {
                @Override
                public void run() {
                    listener.onBarrageToggle();
                }
            });
            addAction(R.string.room_fn_video, new Runnable() {
                @Override
                public void run() {
                    listener.onVideoToggle();
                }
            });
            addAction(R.string.room_pk_edit, new Runnable() {
                @Override
                public void run() {
                    listener.onPkEdit();
                }
            });
            addAction(R.string.room_fn_marry, new Runnable() {
                @Override
                public void run() {
                    listener.onMarryReady();
                }
            });
            addAction(R.string.room_fn_team_pk, new Runnable() {
                @Override
                public void run() {
                    listener.onTeamPkReady();
                }
            });
            addAction(R.string.room_fn_other, new Runnable() {
                @Override
                public void run() {
                    listener.onOther();
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first. Because addAction dismisses before running a choice, onDismiss
        // reaches the listener before that choice's own callback.
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void addMic() {
        addAction(R.string.room_fn_mic, new Runnable() {
            @Override
            public void run() {
                // Flipped before the calls, so all four names receive the new state. Example:
                // soundOpen false becomes true, and true is sent to each of the four.
                soundOpen = !soundOpen;
                listener.onMicToggle(soundOpen);
                listener.onAudioSwitch(soundOpen);
                listener.onSoundToggle(soundOpen);
                listener.onSwitch(soundOpen);
            }
        });
    }

    private void addGiftEffect() {
        addAction(R.string.room_fn_gift_effect, new Runnable() {
            @Override
            public void run() {
                // One tap calls all four gift-effect names, so a listener that overrides several
                // of them is called once for each.
                listener.onGiftEffectToggle();
                listener.onLuxGiftToggle();
                listener.onToggleLux();
                listener.onPublicGiftAnimSwitch();
            }
        });
    }

    private void addInnerGift() {
        addAction(R.string.room_fn_inner_gift, new Runnable() {
            @Override
            public void run() {
                // Likewise, one tap calls all three inner-gift names in this order.
                listener.onHiddenGiftToggle();
                listener.onToggleLuxAlt();
                listener.onInnerGiftAnimSwitch();
            }
        });
    }

    private void addGame() {
        addAction(R.string.room_fn_game, new Runnable() {
            @Override
            public void run() {
                // The game choice calls three names, in this order.
                listener.onGameList();
                listener.onGameListClick();
                listener.onOpenGame();
            }
        });
    }

    private void addMusicShare() {
        addAction(R.string.room_fn_music_share, new Runnable() {
            @Override
            public void run() {
                // Both music-share names are called for one tap.
                listener.onMusicShare();
                listener.onMusicShareClick();
            }
        });
    }

    private void addAdminList() {
        addAction(R.string.room_manage_admin_list, new Runnable() {
            @Override
            public void run() {
                // Both admin-list names are called for one tap.
                listener.onAdminList();
                listener.onOpenAdmin();
            }
        });
    }

    /**
     * Every method is an empty default, and a holder overrides the names it uses. Because one
     * choice calls several names, overriding two names for the same choice runs both on a single
     * tap.
     */
    public static class RoomFunctionListener {
        public void onMicToggle(boolean open) {
        }

        public void onLuxGiftToggle() {
        }

        public void onGameListClick() {
        }

        public void onHiddenGiftToggle() {
        }

        public void onMusicShareClick() {
        }

        public void onAdminList() {
        }

        public void onGiftEffectToggle() {
        }

        public void onBeautyToggle() {
        }

        public void onBeautySetting() {
        }

        public void onCameraSwitch() {
        }

        public void onGameList() {
        }

        public void onGiftSoundToggle() {
        }

        public void onLightToggle() {
        }

        public void onAnchorLianMai() {
        }

        public void onRandomPk() {
        }

        public void onMirrorToggle() {
        }

        public void onPk() {
        }

        public void onPayModeToggle() {
        }

        public void onFaHongBao() {
        }

        public void onRandomLianMai() {
        }

        public void onDismiss() {
        }

        public void onLeaveRankingToggle(boolean open) {
        }

        public void onSysMsgToggle(boolean open) {
        }

        public void onToggleLux() {
        }

        public void onToggleLuxAlt() {
        }

        public void onOther() {
        }

        public void onOpenAdmin() {
        }

        public void onSwitch(boolean open) {
        }

        public void onOpenGame() {
        }

        public void onPublicGiftAnimSwitch() {
        }

        public void onAudioSwitch(boolean open) {
        }

        public void onMusicShare() {
        }

        public void onInnerGiftAnimSwitch() {
        }

        public void onSoundToggle(boolean open) {
        }

        public void onBarrageToggle() {
        }

        public void onPkEdit() {
        }

        public void onMarryReady() {
        }

        public void onTeamPkReady() {
        }

        public void onVideoToggle() {
        }
    }
}
