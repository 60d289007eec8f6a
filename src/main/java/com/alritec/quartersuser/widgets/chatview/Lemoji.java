/*
 * Holds the static lookup tables for chat emoji. They map each emoji code point to a bracketed tag
 * string and each tag back to its code point. Both maps are filled in one static initializer that
 * runs once, when the class is first used, so callers can read them without any setup call. The
 * two integer arrays list the same code points in panel order. The keys of both maps cover exactly
 * the 58 entries of DATA followed by the 17 entries of SUNDATA.
 */
package com.alritec.quartersuser.widgets.chatview;

import java.util.HashMap;
import java.util.Map;

/**
 * Nothing here is per instance: every member is static, so all callers share one copy of the
 * tables.
 */
public class Lemoji {

	/**
	 * Keyed by code point as an int, for example 0x1f604 stored as 128516. A code point that is
	 * not in the table yields null from get, so callers must handle a missing tag.
	 */
	public static Map<Integer,String> findString=new HashMap<Integer,String>();
	/**
	 * Reverse of findString, keyed by the tag exactly as written, brackets included. Each pair is
	 * entered in both maps, so findInteger.get(findString.get(cp)) returns cp for every listed cp.
	 * An entry added to one map but not the other breaks that round trip.
	 */
	public static Map<String,Integer> findInteger=new HashMap<String,Integer>();
	
	 
	 // Code points of the faces panel, in display order
	 public static final Integer[] DATA = 
	 {
	 0x1f604, 0x1f603, 0x1f600, 0x1f60a,
     0x263a, 0x1f609, 0x1f60d, 0x1f618,
     0x1f61a, 0x1f617, 0x1f619, 0x1f61c,
     0x1f61d, 0x1f61b, 0x1f633, 0x1f601,
     0x1f614, 0x1f60c, 0x1f612, 0x1f61e,
     0x1f623, 0x1f622, 0x1f602, 0x1f62d,
     0x1f62a, 0x1f625, 0x1f630, 0x1f605,
     0x1f613, 0x1f629, 0x1f62b, 0x1f628,
     0x1f631, 0x1f620, 0x1f621, 0x1f624,
     0x1f616, 0x1f606, 0x1f60b, 0x1f637,
     0x1f60e, 0x1f634, 0x1f635, 0x1f632,
     0x1f61f, 0x1f626, 0x1f627, 0x1f608,
     0x1f47f, 0x1f62e, 0x1f62c, 0x1f610,
     0x1f615, 0x1f62f, 0x1f636, 0x1f607,
     0x1f60f, 0x1f611,
     
     };
	 
	 static{
		 // These keys are the decimal forms of DATA, in the same order. For example, 0x1f604 is
		 // 127488 + 0x104 = 128516. Adding an emoji means adding it to the matching array and to
		 // both maps.
		 findString.put(128516, "[微笑]");
		 findString.put(128515, "[撇嘴]");
		 findString.put(128512, "[色]");
		 findString.put(128522, "[发呆]");
		 // This is 0x263a, the only code point here below 0x10000, so it fits in one Java char.
		 // Every other entry needs a surrogate pair when it is turned into a String.
		 findString.put(9786, "[得意]");
		 findString.put(128521, "[流泪]");
		 findString.put(128525, "[害羞]");
		 findString.put(128536, "[闭嘴]");
		 findString.put(128538, "[睡]");
		 findString.put(128535, "[大哭]");
		 findString.put(128537, "[尴尬]");
		 findString.put(128540, "[发怒]");
		 findString.put(128541, "[调皮]");
		 findString.put(128539, "[呲牙]");
		 findString.put(128563, "[惊讶]");
		 findString.put(128513, "[难过]");
		 findString.put(128532, "[酷]");
		 findString.put(128524, "[冷汗]");
		 findString.put(128530, "[抓狂]");
		 findString.put(128542, "[吐]");
		 findString.put(128547, "[偷笑]");
		 findString.put(128546, "[愉快]");
		 findString.put(128514, "[白眼]");
		 findString.put(128557, "[傲慢]");
		 findString.put(128554, "[饥饿]");
		 findString.put(128549, "[困]");
		 findString.put(128560, "[惊恐]");
		 findString.put(128517, "[流汗]");
		 findString.put(128531, "[憨笑]");
		 findString.put(128553, "[悠闲]");
		 findString.put(128555, "[奋斗]");
		 findString.put(128552, "[咒骂]");
		 findString.put(128561, "[疑问]");
		 findString.put(128544, "[嘘]");
		 findString.put(128545, "[晕]");
		 findString.put(128548, "[疯了]");
		 findString.put(128534, "[衰]");
		 findString.put(128518, "[骷髅]");
		 findString.put(128523, "[敲打]");
		 findString.put(128567, "[再见]");
		 findString.put(128526, "[IOS表情41]");
		 findString.put(128564, "[IOS表情42]");
		 findString.put(128565, "[IOS表情43]");
		 findString.put(128562, "[IOS表情44]");
		 findString.put(128543, "[IOS表情45]");
		 findString.put(128550, "[IOS表情46]");
		 findString.put(128551, "[IOS表情47]");
		 findString.put(128520, "[IOS表情48]");
		 // This is 0x1f47f, the one DATA entry outside the 0x1f600 range, so it is not in numeric
		 // order with its neighbours.
		 findString.put(128127, "[IOS表情49]");
		 findString.put(128558, "[IOS表情50]");
		 findString.put(128556, "[IOS表情51]");
		 findString.put(128528, "[IOS表情52]");
		 findString.put(128533, "[IOS表情53]");
		 findString.put(128559, "[IOS表情54]");
		 findString.put(128566, "[IOS表情55]");
		 findString.put(128519, "[IOS表情56]");
		 findString.put(128527, "[IOS表情57]");
		 findString.put(128529, "[IOS表情58]");
		 // From here on the keys follow SUNDATA rather than DATA. For example, 0x1f31e is 127744 +
		 // 30 = 127774.
		 findString.put(127774, "[地球表情1]");
		 findString.put(127773, "[地球表情2]");
		 findString.put(127770, "[地球表情3]");
		 findString.put(127761, "[地球表情4]");
		 findString.put(127762, "[地球表情5]");
		 findString.put(127763, "[地球表情6]");
		 findString.put(127764, "[地球表情7]");
		 findString.put(127765, "[地球表情8]");
		 findString.put(127766, "[地球表情9]");
		 findString.put(127767, "[地球表情10]");
		 findString.put(127768, "[地球表情11]");
		 findString.put(127772, "[地球表情12]");
		 findString.put(127771, "[地球表情13]");
		 findString.put(127769, "[地球表情14]");
		 findString.put(127757, "[地球表情15]");
		 findString.put(127758, "[地球表情16]");
		 findString.put(127759, "[地球表情17]");

		 
		 // The same 75 pairs as above, with key and value swapped. The tags are all distinct, so
		 // no put here overwrites an earlier one. A duplicate tag would silently keep only its
		 // last code point.
		 findInteger.put("[微笑]", 128516);
		 findInteger.put("[撇嘴]", 128515);
		 findInteger.put("[色]", 128512);
		 findInteger.put("[发呆]", 128522);
		 findInteger.put("[得意]", 9786);
		 findInteger.put("[流泪]", 128521);
		 findInteger.put("[害羞]", 128525);
		 findInteger.put("[闭嘴]", 128536);
		 findInteger.put("[睡]", 128538);
		 findInteger.put("[大哭]", 128535);
		 findInteger.put("[尴尬]", 128537);
		 findInteger.put("[发怒]", 128540);
		 findInteger.put("[调皮]", 128541);
		 findInteger.put("[呲牙]", 128539);
		 findInteger.put("[惊讶]", 128563);
		 findInteger.put("[难过]", 128513);
		 findInteger.put("[酷]", 128532);
		 findInteger.put("[冷汗]", 128524);
		 findInteger.put("[抓狂]", 128530);
		 findInteger.put("[吐]", 128542);
		 findInteger.put("[偷笑]", 128547);
		 findInteger.put("[愉快]", 128546);
		 findInteger.put("[白眼]", 128514);
		 findInteger.put("[傲慢]", 128557);
		 findInteger.put("[饥饿]", 128554);
		 findInteger.put("[困]", 128549);
		 findInteger.put("[惊恐]", 128560);
		 findInteger.put("[流汗]", 128517);
		 findInteger.put("[憨笑]", 128531);
		 findInteger.put("[悠闲]", 128553);
		 findInteger.put("[奋斗]", 128555);
		 findInteger.put("[咒骂]", 128552);
		 findInteger.put("[疑问]", 128561);
		 findInteger.put("[嘘]", 128544);
		 findInteger.put("[晕]", 128545);
		 findInteger.put("[疯了]", 128548);
		 findInteger.put("[衰]", 128534);
		 findInteger.put("[骷髅]", 128518);
		 findInteger.put("[敲打]", 128523);
		 findInteger.put("[再见]", 128567);
		 findInteger.put("[IOS表情41]", 128526);
		 findInteger.put("[IOS表情42]", 128564);
		 findInteger.put("[IOS表情43]", 128565);
		 findInteger.put("[IOS表情44]", 128562);
		 findInteger.put("[IOS表情45]", 128543);
		 findInteger.put("[IOS表情46]", 128550);
		 findInteger.put("[IOS表情47]", 128551);
		 findInteger.put("[IOS表情48]", 128520);
		 findInteger.put("[IOS表情49]", 128127);
		 findInteger.put("[IOS表情50]", 128558);
		 findInteger.put("[IOS表情51]", 128556);
		 findInteger.put("[IOS表情52]", 128528);
		 findInteger.put("[IOS表情53]", 128533);
		 findInteger.put("[IOS表情54]", 128559);
		 findInteger.put("[IOS表情55]", 128566);
		 findInteger.put("[IOS表情56]", 128519);
		 findInteger.put("[IOS表情57]", 128527);
		 findInteger.put("[IOS表情58]", 128529);
		 findInteger.put("[地球表情1]", 127774);
		 findInteger.put("[地球表情2]", 127773);
		 findInteger.put("[地球表情3]", 127770);
		 findInteger.put("[地球表情4]", 127761);
		 findInteger.put("[地球表情5]", 127762);
		 findInteger.put("[地球表情6]", 127763);
		 findInteger.put("[地球表情7]", 127764);
		 findInteger.put("[地球表情8]", 127765);
		 findInteger.put("[地球表情9]", 127766);
		 findInteger.put("[地球表情10]", 127767);
		 findInteger.put("[地球表情11]", 127768);
		 findInteger.put("[地球表情12]", 127772);
		 findInteger.put("[地球表情13]", 127771);
		 findInteger.put("[地球表情14]", 127769);
		 findInteger.put("[地球表情15]", 127757);
		 findInteger.put("[地球表情16]", 127758);
		 findInteger.put("[地球表情17]", 127759);

	 }
	 
	 // Code points of the sun, moon and globe panel
	 public static final Integer[] SUNDATA = 
	 {
	     0x1f31e,0x1f31d,0x1f31a,0x1f311,
	     0x1f312,0x1f313,0x1f314,0x1f315,
	     0x1f316,0x1f317,0x1f318,0x1f31c,
	     0x1f31b,0x1f319,0x1f30d,0x1f30e,
	     0x1f30f,
	     
	     };
	 /**
	  * Holds no code points, so its length is 0 and any loop over it runs zero times.
	  */
	 public static final Integer[] MYFACE = 
	 {
		 
		 };	
	 
}
