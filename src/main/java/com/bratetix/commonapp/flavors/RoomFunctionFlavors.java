/*
 * Builds the entries for a room's more-functions panel. Each RoomFunction is created with a
 * numeric id and given an on icon, sometimes an off icon, an initial ison state and a label. When
 * roomGround is 1, both builders return the same three entries and stop. Otherwise
 * buildRoomFunctions returns the full set and appends id 10 only when the cached config has isPkOn
 * set, while buildVideoRoomFunctions returns a shorter set led by id 13. The order of the adds is
 * the order the caller receives.
 */
package com.bratetix.commonapp.flavors;

import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.module.room.dialog.morefunction.RoomFunction;

import java.util.ArrayList;

public class RoomFunctionFlavors {
    public static ArrayList<RoomFunction> buildRoomFunctions(Resources resources,int roomGround) {
        ArrayList<RoomFunction> functions = new ArrayList<>();
        // When roomGround is 1, only ids 5, 20 and 11 are returned, in that order. The later
        // entries such as id 0 or id 9 are never built.
        if (roomGround==1){
            RoomFunction animate = new RoomFunction(5);
            animate.reson = R.drawable.function_animate_on;
            animate.resno = R.drawable.function_animate_no;
            animate.ison = true;
            animate.name = resources.getString(R.string.Function_txt_7);
            functions.add(animate);

            // Only reson is assigned for id 20, so this entry has no separate off icon.
            RoomFunction musicshare = new RoomFunction(20);
            musicshare.reson = R.drawable.function_musicshare;
            musicshare.ison = true;
            musicshare.name = resources.getString(R.string.Function_txt_musicback);
            functions.add(musicshare);

            RoomFunction livevoice = new RoomFunction(11);
            livevoice.reson = R.drawable.function_livevoice_on;
            livevoice.resno = R.drawable.function_livevoice_no;
            livevoice.ison = true;
            livevoice.name = resources.getString(R.string.Function_txt_14);
            functions.add(livevoice);
            return functions;
        }

        // In the full list the ids come in the order 0, 1, 2, 6, 3, 7, 5, 11, 9, followed by 10
        // when PK is enabled. That gives nine or ten entries.
        RoomFunction admin = new RoomFunction(0);
        admin.reson = R.drawable.function_admin;
        admin.ison = true;
        admin.name = resources.getString(R.string.Function_txt_1);
        functions.add(admin);

        RoomFunction camera = new RoomFunction(1);
        camera.reson = R.drawable.function_camera;
        camera.ison = true;
        camera.name = resources.getString(R.string.Function_txt_2);
        functions.add(camera);

        RoomFunction beauty = new RoomFunction(2);
        beauty.reson = R.drawable.function_beauty_on;
        beauty.resno = R.drawable.function_beauty_off;
        beauty.ison = true;
        beauty.name = resources.getString(R.string.Function_txt_3);
        functions.add(beauty);

        RoomFunction cameraop = new RoomFunction(6);
        cameraop.reson = R.drawable.function_beauty_op;
        cameraop.ison = true;
        cameraop.name = resources.getString(R.string.Function_txt_4);
        functions.add(cameraop);

        // Ids 3 and 7 start with ison false. Every other entry this method builds starts with ison
        // true.
        RoomFunction torch = new RoomFunction(3);
        torch.reson = R.drawable.function_light_on;
        torch.resno = R.drawable.function_light_off;
        torch.ison = false;
        torch.name = resources.getString(R.string.Function_txt_5);
        functions.add(torch);

        RoomFunction mirror = new RoomFunction(7);
        mirror.reson = R.drawable.function_mirror_on;
        mirror.resno = R.drawable.function_mirror_off;
        mirror.ison = false;
        mirror.name = resources.getString(R.string.Function_txt_6);
        functions.add(mirror);

        RoomFunction animate = new RoomFunction(5);
        animate.reson = R.drawable.function_animate_on;
        animate.resno = R.drawable.function_animate_no;
        animate.ison = true;
        animate.name = resources.getString(R.string.Function_txt_7);
        functions.add(animate);


        RoomFunction livevoice = new RoomFunction(11);
        livevoice.reson = R.drawable.function_livevoice_on;
        livevoice.resno = R.drawable.function_livevoice_no;
        livevoice.ison = true;
        livevoice.name = resources.getString(R.string.Function_txt_14);
        functions.add(livevoice);

        RoomFunction game = new RoomFunction(9);
        game.reson = R.drawable.function_game;
        game.ison = true;
        game.name = resources.getString(R.string.Function_txt_9);
        functions.add(game);

        // The PK check reads ConfigCache through App.i() while the list is being built. The entry
        // therefore reflects the config cached at that moment, and a later change to isPkOn only
        // shows once the list is built again.
        if (ConfigCache.getCache(App.i()).isPkOn) {
            RoomFunction pk = new RoomFunction(10);
            pk.reson = R.drawable.function_pk;
            pk.ison = true;
            pk.name = resources.getString(R.string.Function_txt_10);
            functions.add(pk);
        }
        return functions;
    }
    public static ArrayList<RoomFunction> buildVideoRoomFunctions(Resources resources,int roomGround) {
        ArrayList<RoomFunction> functions = new ArrayList<>();

        if (roomGround==1){
            RoomFunction animate = new RoomFunction(5);
            animate.reson = R.drawable.function_animate_on;
            animate.resno = R.drawable.function_animate_no;
            animate.ison = true;
            animate.name = resources.getString(R.string.Function_txt_7);
            functions.add(animate);

            RoomFunction musicshare = new RoomFunction(20);
            musicshare.reson = R.drawable.function_musicshare;
            musicshare.ison = true;
            musicshare.name = resources.getString(R.string.Function_txt_musicback);
            functions.add(musicshare);

            RoomFunction livevoice = new RoomFunction(11);
            livevoice.reson = R.drawable.function_livevoice_on;
            livevoice.resno = R.drawable.function_livevoice_no;
            livevoice.ison = true;
            livevoice.name = resources.getString(R.string.Function_txt_14);
            functions.add(livevoice);
            return functions;
        }
        // For the video room the ids come in the order 13, 0, 5, 11, 9, and ids 1, 2, 6, 3, 7 and
        // 10 are not included.
        RoomFunction video = new RoomFunction(13);
        video.reson = R.drawable.function_video_on;
        video.resno = R.drawable.function_video_off;
        video.ison = true;
        video.name = resources.getString(R.string.Function_txt_11);
        functions.add(video);

        RoomFunction admin = new RoomFunction(0);
        admin.reson = R.drawable.function_admin;
        admin.ison = true;
        admin.name = resources.getString(R.string.Function_txt_1);
        functions.add(admin);


        RoomFunction animate = new RoomFunction(5);
        animate.reson = R.drawable.function_animate_on;
        animate.resno = R.drawable.function_animate_no;
        animate.ison = true;
        animate.name = resources.getString(R.string.Function_txt_7);
        functions.add(animate);


        RoomFunction livevoice = new RoomFunction(11);
        livevoice.reson = R.drawable.function_livevoice_on;
        livevoice.resno = R.drawable.function_livevoice_no;
        livevoice.ison = true;
        livevoice.name = resources.getString(R.string.Function_txt_14);
        functions.add(livevoice);

        RoomFunction game = new RoomFunction(9);
        game.reson = R.drawable.function_game;
        game.ison = true;
        game.name = resources.getString(R.string.Function_txt_9);
        functions.add(game);

        return functions;
    }
}
