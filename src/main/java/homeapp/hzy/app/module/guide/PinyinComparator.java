/*
 * Orders Area objects by their full letter string: entries equal to "@" sort before all others,
 * entries equal to "#" sort after all others, and the rest sort alphabetically.
 */
package homeapp.hzy.app.module.guide;

import cn.beldarix.baseframe.basebean.Area;

import java.util.Comparator;

/**
 * Sorts areas by full pinyin letter, keeping "@" first and "#" last.
 */
public class PinyinComparator implements Comparator<Area> {

	public int compare(Area arg0, Area arg1) {
		// Equal strings, two "@" or two "#" included, return 0 here, so the checks below never see
		// a matching pair.
		if(arg0.getLetterFull().equals(arg1.getLetterFull())){
			return 0;
		}
		if(arg0.getLetterFull().equals("@")
				|| arg1.getLetterFull().equals("#")){
			return -1;
		}else if(arg0.getLetterFull().equals("#")
				|| arg1.getLetterFull().equals("@")){
			return 1;
		}else{
			return arg0.getLetterFull().compareTo(arg1.getLetterFull());
		}

	}

}
