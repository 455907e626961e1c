/*
 * Holds static, process-wide sticker lists that the sticker screens share. taglist is filled with
 * 25 drawable ids by stickermarket. sticketlist carries the picked StickeModel entries back to
 * StickerActivity. Stickertoollist builds addstickerlist from a list of ids, marking each id
 * already present in sticketlist. Since everything is static, any screen sees the changes another
 * screen made, for as long as the process lives.
 */
package com.elsario.dslrphotoeffect;

import com.elsario.dslrphotoeffect.view.StickeModel;

import java.util.ArrayList;

public class StickerCategory {

    /**
     * None of these category lists except taglist is filled by the code in this class.
     */
    public static ArrayList<Integer> lovehartlist =new ArrayList<>();
    public static ArrayList<Integer> lovetextlist =new ArrayList<>();
    public static ArrayList<Integer> comiclist =new ArrayList<>();
    public static ArrayList<Integer> teddylist1 =new ArrayList<>();
    public static ArrayList<Integer> teddylist2 =new ArrayList<>();
    public static ArrayList<Integer> flowerlist =new ArrayList<>();
    public static ArrayList<Integer> smileylist1 =new ArrayList<>();
    public static ArrayList<Integer> taglist =new ArrayList<>();
    /**
     * Scratch flag used only inside the inner loop of Stickertoollist, which resets it to false
     * after each id.
     */
    public static boolean isStickerSelected = false;

    /**
     * The raw ArrayList type means callers must cast each element to StickeModel, as the lookups
     * here and in StickerActivity do.
     */
    public static ArrayList sticketlist = new ArrayList<StickeModel>();
    /**
     * Rebuilt from scratch on each Stickertoollist call.
     */
    public static ArrayList addstickerlist = new ArrayList<StickeModel>();

    //sticker market list
    public static void stickermarket()
    {
        // Rebuilt on each opening of the picker, so each sticker is listed once.
        StickerCategory.taglist.clear();

        // The 25 ids s2_1 to s2_25 are added in order, so the list order follows the drawable
        // numbering.
        StickerCategory.taglist.add(R.drawable.s2_1);
        StickerCategory.taglist.add(R.drawable.s2_2);
        StickerCategory.taglist.add(R.drawable.s2_3);
        StickerCategory.taglist.add(R.drawable.s2_4);
        StickerCategory.taglist.add(R.drawable.s2_5);
        StickerCategory.taglist.add(R.drawable.s2_6);
        StickerCategory.taglist.add(R.drawable.s2_7);
        StickerCategory.taglist.add(R.drawable.s2_8);
        StickerCategory.taglist.add(R.drawable.s2_9);
        StickerCategory.taglist.add(R.drawable.s2_10);
        StickerCategory.taglist.add(R.drawable.s2_11);
        StickerCategory.taglist.add(R.drawable.s2_12);
        StickerCategory.taglist.add(R.drawable.s2_13);
        StickerCategory.taglist.add(R.drawable.s2_14);
        StickerCategory.taglist.add(R.drawable.s2_15);
        StickerCategory.taglist.add(R.drawable.s2_16);
        StickerCategory.taglist.add(R.drawable.s2_17);
        StickerCategory.taglist.add(R.drawable.s2_18);
        StickerCategory.taglist.add(R.drawable.s2_19);
        StickerCategory.taglist.add(R.drawable.s2_20);
        StickerCategory.taglist.add(R.drawable.s2_21);
        StickerCategory.taglist.add(R.drawable.s2_22);
        StickerCategory.taglist.add(R.drawable.s2_23);
        StickerCategory.taglist.add(R.drawable.s2_24);
        StickerCategory.taglist.add(R.drawable.s2_25);

    }

    /**
     * Checks every id against every picked entry, so the cost is the size of the id list times the
     * size of sticketlist. Example: ids [A, B] with sticketlist holding only B gives
     * addstickerlist [(A, false), (B, true)]. If the same id appears twice in the input, it also
     * appears twice in the output.
     */
    public static void Stickertoollist(ArrayList<Integer> stickerlist1)
    {
        addstickerlist.clear();
        for (int i=0;i< stickerlist1.size();i++){

            for (int j=0;j<sticketlist.size();j++)
            {
               // equals compares the values rather than Integer references, so ids outside the
               // small boxed-integer cache still match.
               if (stickerlist1.get(i).equals(((StickeModel)sticketlist.get(j)).getStickerId())){
                   isStickerSelected=true;
               }
            }
            addstickerlist.add(new StickeModel(stickerlist1.get(i),isStickerSelected));
            // The reset is needed because the flag is shared; without it, one selected id would
            // mark every id after it as selected.
            isStickerSelected=false;
        }

    }
}
