/*
 * Runs the hex argument through Utility.debugStr, then groups the remaining words into rows,
 * serializes them with StringUtil and reads them back, and finally URL-encodes the words joined by
 * spaces and decodes them again, printing each stage so the round trips can be compared by eye.
 */
import java.util.Arrays;

import selrivik.CommonUtil.StringUtil;
import selrivik.CommonUtil.URLDecoder;
import selrivik.CommonUtil.URLEncoder;
import selrivik.CommonUtil.Utility;

/**
 * Example: calls the selrivik.CommonUtil library as a Reporter client does.
 * Usage: CommonUtilExample <DES hex> <word>...
 */
public class CommonUtilExample {

	public static void main(String[] args) {
		System.out.println(Utility.debugStr(args[0]));
		// args[0] is skipped, so with hex plus three words there are 4 / 2 = 2 rows, copied from
		// [1,3) and [3,4), and the last row holds one word.
		String[][] rows = new String[args.length / 2][];
		for (int i = 0; i < rows.length; i++)
			rows[i] = Arrays.copyOfRange(args, 2 * i + 1, Math.min(2 * i + 3, args.length));
		String text = StringUtil.serialize(rows);
		System.out.println(text);
		String[][] back = StringUtil.deserializeTo2DArray(text);
		for (int i = 0; i < back.length; i++)
			System.out.println(String.join("\t", back[i]));
		String encoded = URLEncoder.encode(String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
		System.out.println(encoded);
		System.out.println(URLDecoder.decode(encoded));
	}
}
