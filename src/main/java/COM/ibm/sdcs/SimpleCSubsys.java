package COM.ibm.sdcs;

import java.io.UnsupportedEncodingException;

/**
 *  This class is a subsystem for SDCS
 */

public class SimpleCSubsys implements CEnv {

	/* Begin of values to support initktab and round2 */

	protected static final long[] sbtab = {
			0x00404100l,
			0x00000000l,
			0x00004000l,
			0x00404101l,
			0x00404001l,
			0x00004101l,
			0x00000001l,
			0x00004000l,
			0x00000100l,
			0x00404100l,
			0x00404101l,
			0x00000100l,
			0x00400101l,
			0x00404001l,
			0x00400000l,
			0x00000001l,
			0x00000101l,
			0x00400100l,
			0x00400100l,
			0x00004100l,
			0x00004100l,
			0x00404000l,
			0x00404000l,
			0x00400101l,
			0x00004001l,
			0x00400001l,
			0x00400001l,
			0x00004001l,
			0x00000000l,
			0x00000101l,
			0x00004101l,
			0x00400000l,
			0x00004000l,
			0x00404101l,
			0x00000001l,
			0x00404000l,
			0x00404100l,
			0x00400000l,
			0x00400000l,
			0x00000100l,
			0x00404001l,
			0x00004000l,
			0x00004100l,
			0x00400001l,
			0x00000100l,
			0x00000001l,
			0x00400101l,
			0x00004101l,
			0x00404101l,
			0x00004001l,
			0x00404000l,
			0x00400101l,
			0x00400001l,
			0x00000101l,
			0x00004101l,
			0x00404100l,
			0x00000101l,
			0x00400100l,
			0x00400100l,
			0x00000000l,
			0x00004001l,
			0x00004100l,
			0x00000000l,
			0x00404001l,


			0x00000082l,
			0x02008080l,
			0x00000000l,
			0x02008002l,
			0x02000080l,
			0x00000000l,
			0x00008082l,
			0x02000080l,
			0x00008002l,
			0x02000002l,
			0x02000002l,
			0x00008000l,
			0x02008082l,
			0x00008002l,
			0x02008000l,
			0x00000082l,
			0x02000000l,
			0x00000002l,
			0x02008080l,
			0x00000080l,
			0x00008080l,
			0x02008000l,
			0x02008002l,
			0x00008082l,
			0x02000082l,
			0x00008080l,
			0x00008000l,
			0x02000082l,
			0x00000002l,
			0x02008082l,
			0x00000080l,
			0x02000000l,
			0x02008080l,
			0x02000000l,
			0x00008002l,
			0x00000082l,
			0x00008000l,
			0x02008080l,
			0x02000080l,
			0x00000000l,
			0x00000080l,
			0x00008002l,
			0x02008082l,
			0x02000080l,
			0x02000002l,
			0x00000080l,
			0x00000000l,
			0x02008002l,
			0x02000082l,
			0x00008000l,
			0x02000000l,
			0x02008082l,
			0x00000002l,
			0x00008082l,
			0x00008080l,
			0x02000002l,
			0x02008000l,
			0x02000082l,
			0x00000082l,
			0x02008000l,
			0x00008082l,
			0x00000002l,
			0x02008002l,
			0x00008080l,


			0x00000040l,
			0x00820040l,
			0x00820000l,
			0x10800040l,
			0x00020000l,
			0x00000040l,
			0x10000000l,
			0x00820000l,
			0x10020040l,
			0x00020000l,
			0x00800040l,
			0x10020040l,
			0x10800040l,
			0x10820000l,
			0x00020040l,
			0x10000000l,
			0x00800000l,
			0x10020000l,
			0x10020000l,
			0x00000000l,
			0x10000040l,
			0x10820040l,
			0x10820040l,
			0x00800040l,
			0x10820000l,
			0x10000040l,
			0x00000000l,
			0x10800000l,
			0x00820040l,
			0x00800000l,
			0x10800000l,
			0x00020040l,
			0x00020000l,
			0x10800040l,
			0x00000040l,
			0x00800000l,
			0x10000000l,
			0x00820000l,
			0x10800040l,
			0x10020040l,
			0x00800040l,
			0x10000000l,
			0x10820000l,
			0x00820040l,
			0x10020040l,
			0x00000040l,
			0x00800000l,
			0x10820000l,
			0x10820040l,
			0x00020040l,
			0x10800000l,
			0x10820040l,
			0x00820000l,
			0x00000000l,
			0x10020000l,
			0x10800000l,
			0x00020040l,
			0x00800040l,
			0x10000040l,
			0x00020000l,
			0x00000000l,
			0x10020000l,
			0x00820040l,
			0x10000040l,


			0x00080000l,
			0x81080000l,
			0x81000200l,
			0x00000000l,
			0x00000200l,
			0x81000200l,
			0x80080200l,
			0x01080200l,
			0x81080200l,
			0x00080000l,
			0x00000000l,
			0x81000000l,
			0x80000000l,
			0x01000000l,
			0x81080000l,
			0x80000200l,
			0x01000200l,
			0x80080200l,
			0x80080000l,
			0x01000200l,
			0x81000000l,
			0x01080000l,
			0x01080200l,
			0x80080000l,
			0x01080000l,
			0x00000200l,
			0x80000200l,
			0x81080200l,
			0x00080200l,
			0x80000000l,
			0x01000000l,
			0x00080200l,
			0x01000000l,
			0x00080200l,
			0x00080000l,
			0x81000200l,
			0x81000200l,
			0x81080000l,
			0x81080000l,
			0x80000000l,
			0x80080000l,
			0x01000000l,
			0x01000200l,
			0x00080000l,
			0x01080200l,
			0x80000200l,
			0x80080200l,
			0x01080200l,
			0x80000200l,
			0x81000000l,
			0x81080200l,
			0x01080000l,
			0x00080200l,
			0x00000000l,
			0x80000000l,
			0x81080200l,
			0x00000000l,
			0x80080200l,
			0x01080000l,
			0x00000200l,
			0x81000000l,
			0x01000200l,
			0x00000200l,
			0x80080000l,


			0x20042008l,
			0x20002000l,
			0x00002000l,
			0x00042008l,
			0x00040000l,
			0x00000008l,
			0x20040008l,
			0x20002008l,
			0x20000008l,
			0x20042008l,
			0x20042000l,
			0x20000000l,
			0x20002000l,
			0x00040000l,
			0x00000008l,
			0x20040008l,
			0x00042000l,
			0x00040008l,
			0x20002008l,
			0x00000000l,
			0x20000000l,
			0x00002000l,
			0x00042008l,
			0x20040000l,
			0x00040008l,
			0x20000008l,
			0x00000000l,
			0x00042000l,
			0x00002008l,
			0x20042000l,
			0x20040000l,
			0x00002008l,
			0x00000000l,
			0x00042008l,
			0x20040008l,
			0x00040000l,
			0x20002008l,
			0x20040000l,
			0x20042000l,
			0x00002000l,
			0x20040000l,
			0x20002000l,
			0x00000008l,
			0x20042008l,
			0x00042008l,
			0x00000008l,
			0x00002000l,
			0x20000000l,
			0x00002008l,
			0x20042000l,
			0x00040000l,
			0x20000008l,
			0x00040008l,
			0x20002008l,
			0x20000008l,
			0x00040008l,
			0x00042000l,
			0x00000000l,
			0x20002000l,
			0x00002008l,
			0x20000000l,
			0x20040008l,
			0x20042008l,
			0x00042000l,


			0x40200800l,
			0x40000820l,
			0x40000820l,
			0x00000020l,
			0x00200820l,
			0x40200020l,
			0x40200000l,
			0x40000800l,
			0x00000000l,
			0x00200800l,
			0x00200800l,
			0x40200820l,
			0x40000020l,
			0x00000000l,
			0x00200020l,
			0x40200000l,
			0x40000000l,
			0x00000800l,
			0x00200000l,
			0x40200800l,
			0x00000020l,
			0x00200000l,
			0x40000800l,
			0x00000820l,
			0x40200020l,
			0x40000000l,
			0x00000820l,
			0x00200020l,
			0x00000800l,
			0x00200820l,
			0x40200820l,
			0x40000020l,
			0x00200020l,
			0x40200000l,
			0x00200800l,
			0x40200820l,
			0x40000020l,
			0x00000000l,
			0x00000000l,
			0x00200800l,
			0x00000820l,
			0x00200020l,
			0x40200020l,
			0x40000000l,
			0x40200800l,
			0x40000820l,
			0x40000820l,
			0x00000020l,
			0x40200820l,
			0x40000020l,
			0x40000000l,
			0x00000800l,
			0x40200000l,
			0x40000800l,
			0x00200820l,
			0x40200020l,
			0x40000800l,
			0x00000820l,
			0x00200000l,
			0x40200800l,
			0x00000020l,
			0x00200000l,
			0x00000800l,
			0x00200820l,


			0x08000004l,
			0x08100000l,
			0x00001000l,
			0x08101004l,
			0x08100000l,
			0x00000004l,
			0x08101004l,
			0x00100000l,
			0x08001000l,
			0x00101004l,
			0x00100000l,
			0x08000004l,
			0x00100004l,
			0x08001000l,
			0x08000000l,
			0x00001004l,
			0x00000000l,
			0x00100004l,
			0x08001004l,
			0x00001000l,
			0x00101000l,
			0x08001004l,
			0x00000004l,
			0x08100004l,
			0x08100004l,
			0x00000000l,
			0x00101004l,
			0x08101000l,
			0x00001004l,
			0x00101000l,
			0x08101000l,
			0x08000000l,
			0x08001000l,
			0x00000004l,
			0x08100004l,
			0x00101000l,
			0x08101004l,
			0x00100000l,
			0x00001004l,
			0x08000004l,
			0x00100000l,
			0x08001000l,
			0x08000000l,
			0x00001004l,
			0x08000004l,
			0x08101004l,
			0x00101000l,
			0x08100000l,
			0x00101004l,
			0x08101000l,
			0x00000000l,
			0x08100004l,
			0x00000004l,
			0x00001000l,
			0x08100000l,
			0x00101004l,
			0x00001000l,
			0x00100004l,
			0x08001004l,
			0x00000000l,
			0x08101000l,
			0x08000000l,
			0x00100004l,
			0x08001004l,


			0x04000410l,
			0x00000400l,
			0x00010000l,
			0x04010410l,
			0x04000000l,
			0x04000410l,
			0x00000010l,
			0x04000000l,
			0x00010010l,
			0x04010000l,
			0x04010410l,
			0x00010400l,
			0x04010400l,
			0x00010410l,
			0x00000400l,
			0x00000010l,
			0x04010000l,
			0x04000010l,
			0x04000400l,
			0x00000410l,
			0x00010400l,
			0x00010010l,
			0x04010010l,
			0x04010400l,
			0x00000410l,
			0x00000000l,
			0x00000000l,
			0x04010010l,
			0x04000010l,
			0x04000400l,
			0x00010410l,
			0x00010000l,
			0x00010410l,
			0x00010000l,
			0x04010400l,
			0x00000400l,
			0x00000010l,
			0x04010010l,
			0x00000400l,
			0x00010410l,
			0x04000400l,
			0x00000010l,
			0x04000010l,
			0x04010000l,
			0x04010010l,
			0x04000000l,
			0x00010000l,
			0x04000410l,
			0x00000000l,
			0x04010410l,
			0x00010010l,
			0x04000010l,
			0x04010000l,
			0x04000400l,
			0x04000410l,
			0x00000000l,
			0x04010410l,
			0x00010400l,
			0x00010400l,
			0x00000410l,
			0x00000410l,
			0x00010010l,
			0x04000000l,
			0x04010400l,
		};

	protected final static int[][] kseltab = {
			{ 8, 44, 29, 52, 42, 14,  2, 30, 22, 21, 38, 50,
				19, 24, 34, 47, 32,  3, 53, 18, 33, 55, 13, 17,  0},
			{28, 49,  1,  7, 16, 36, 51,  0, 31, 23, 15, 35,
				41, 26,  4, 46, 20, 25, 39, 12, 11, 54, 48, 27,  0},
			{ 1, 37, 22, 45, 35,  7, 52, 23, 15, 14, 31, 43,
				12, 17, 27, 40, 25, 55, 46, 11, 26, 48,  6, 10,  0},
			{21, 42, 51,  0,  9, 29, 44, 50, 49, 16,  8, 28,
				34, 19, 24, 39, 13, 18, 32,  5,  4, 47, 41, 20,  0},
			{44, 23,  8, 31, 21, 50, 38,  9,  1,  0, 42, 29,
				53,  3, 13, 26, 11, 41, 32, 24, 12, 34, 47, 55,  0},
			{ 7, 28, 37, 43, 52, 15, 30, 36, 35,  2, 51, 14,
				20,  5, 10, 25, 54,  4, 18, 46, 17, 33, 27,  6,  0},
			{30,  9, 51, 42,  7, 36, 49, 52, 44, 43, 28, 15,
				39, 48, 54, 12, 24, 27, 18, 10, 53, 20, 33, 41,  0},
			{50, 14, 23, 29, 38,  1, 16, 22, 21, 45, 37,  0,
				 6, 46, 55, 11, 40, 17,  4, 32,  3, 19, 13, 47,  0},
			{16, 52, 37, 28, 50, 22, 35, 38, 30, 29, 14,  1,
				25, 34, 40, 53, 10, 13,  4, 55, 39,  6, 19, 27,  0},
			{36,  0,  9, 15, 49, 44,  2,  8,  7, 31, 23, 43,
				47, 32, 41, 24, 26,  3, 17, 18, 48,  5, 54, 33,  0},
			{ 2, 38, 23, 14, 36,  8, 21, 49, 16, 15,  0, 44,
				11, 20, 26, 39, 55, 54, 17, 41, 25, 47,  5, 13,  0},
			{22, 43, 52,  1, 35, 30, 45, 51, 50, 42,  9, 29,
				33, 18, 27, 10, 12, 48,  3,  4, 34, 46, 40, 19,  0},
			{45, 49,  9,  0, 22, 51,  7, 35,  2,  1, 43, 30,
				24,  6, 12, 25, 41, 40,  3, 27, 11, 33, 46, 54,  0},
			{ 8, 29, 38, 44, 21, 16, 31, 37, 36, 28, 52, 15,
				19,  4, 13, 55, 53, 34, 48, 17, 20, 32, 26,  5,  0},
			{31, 35, 52, 43,  8, 37, 50, 21, 45, 44, 29, 16,
				10, 47, 53, 11, 27, 26, 48, 13, 24, 19, 32, 40,  0},
			{51, 15, 49, 30,  7,  2, 42, 23, 22, 14, 38,  1,
				 5, 17, 54, 41, 39, 20, 34,  3,  6, 18, 12, 46,  0},
			{49, 28, 45, 36,  1, 30, 43, 14, 38, 37, 22,  9,
				 3, 40, 46,  4, 20, 19, 41,  6, 17, 12, 25, 33,  0},
			{44,  8, 42, 23,  0, 52, 35, 16, 15,  7, 31, 51,
				53, 10, 47, 34, 32, 13, 27, 55, 54, 11,  5, 39,  0},
			{35, 14, 31, 22, 44, 16, 29,  0, 49, 23,  8, 52,
				48, 26, 32, 17,  6,  5, 27, 47,  3, 53, 11, 19,  0},
			{30, 51, 28,  9, 43, 38, 21,  2,  1, 50, 42, 37,
				39, 55, 33, 20, 18, 54, 13, 41, 40, 24, 46, 25,  0},
			{21,  0, 42,  8, 30,  2, 15, 43, 35,  9, 51, 38,
				34, 12, 18,  3, 47, 46, 13, 33, 48, 39, 24,  5,  0},
			{16, 37, 14, 52, 29, 49,  7, 45, 44, 36, 28, 23,
				25, 41, 19,  6,  4, 40, 54, 27, 26, 10, 32, 11,  0},
			{ 7, 43, 28, 51, 16, 45,  1, 29, 21, 52, 37, 49,
				20, 53,  4, 48, 33, 32, 54, 19, 34, 25, 10, 46,  0},
			{ 2, 23,  0, 38, 15, 35, 50, 31, 30, 22, 14,  9,
				11, 27,  5, 47, 17, 26, 40, 13, 12, 55, 18, 24,  0},
			{50, 29, 14, 37,  2, 31, 44, 15,  7, 38, 23, 35,
				 6, 39, 17, 34, 19, 18, 40,  5, 20, 11, 55, 32,  0},
			{45,  9, 43, 49,  1, 21, 36, 42, 16,  8,  0, 52,
				24, 13, 46, 33,  3, 12, 26, 54, 53, 41,  4, 10,  0},
			{36, 15,  0, 23, 45, 42, 30,  1, 50, 49,  9, 21,
				47, 25,  3, 20,  5,  4, 26, 46,  6, 24, 41, 18,  0},
			{31, 52, 29, 35, 44,  7, 22, 28,  2, 51, 43, 38,
				10, 54, 32, 19, 48, 53, 12, 40, 39, 27, 17, 55,  0},
			{22,  1, 43,  9, 31, 28, 16, 44, 36, 35, 52,  7,
				33, 11, 48,  6, 46, 17, 12, 32, 47, 10, 27,  4,  0},
			{42, 38, 15, 21, 30, 50,  8, 14, 45, 37, 29, 49,
				55, 40, 18,  5, 34, 39, 53, 26, 25, 13,  3, 41,  0},
			{15, 51, 36,  2, 49, 21,  9, 37, 29, 28, 45,  0,
				26,  4, 41, 54, 39, 10,  5, 25, 40,  3, 20, 24,  0},
			{35, 31,  8, 14, 23, 43,  1,  7, 38, 30, 22, 42,
				48, 33, 11, 53, 27, 32, 46, 19, 18,  6, 55, 34,  0}};

	protected final static int[] masks = {};

	/* End of values to support initktab and round2 */

	public SimpleCSubsys()
	{
		super();
	}

	// Text whose bytes are used as key material when the key record holds none
	private final String licenseText =
		"\r\n" +
		"\r\n" +
		"Licensed Materials - Property of ACME\r\n" +
		"\r\n" +
		"NOTE: The following contains an excerpt from the orginal ACME license agreement.\r\n" +
		      "      It may not be the same as the license agreement shipped with the\r\n" +
		      "      product that has installed this key file.  If you have any reason to\r\n" +
		      "      move, copy, or alter this file, you should check the terms and\r\n" +
		      "      conditions of that product's license agreement.\r\n" +
		"\r\n" +
		"ACME Program License Agreement\r\n" +
		"\r\n" +
		"\r\n" +
		      "      The Program is licensed not sold. Acme Widget\r\n" +
		"Works Company, or the applicable ACME country\r\n" +
		"organization, (ACME) grants you a license for the Program only in\r\n" +
		"the country where you acquired the Program. You obtain no rights\r\n" +
		"other than those granted you under this license.\r\n" +
		"\r\n" +
		      "      The term QProgramQ means the original and all copies of it. ACME\r\n" +
		"retains title to the Program. ACME owns, or has licensed for the\r\n" +
		"owner, copyrights in the Program.\r\n" +
		"\r\n" +
		"\r\n" +
		"\r\n" +
		"1. License\r\n" +
		"\r\n" +
		      "      Under this license, you may:\r\n" +
		"\r\n" +
		      "      use the program solely on the media on which it is distributed;\r\n" +
		      "      and\r\n" +
		"\r\n" +
		      "      transfer your copy of the Program to a third party provided you\r\n" +
		      "      also transfer a copy of this license.\r\n" +
		"\r\n" +
		"\r\n" +
		"      You may not:\r\n" +
		"\r\n" +
		"      copy, modify, merge into another program, or transfer copies of\r\n" +
		      "      the Program; except as provided in this license;\r\n" +
		      "      \r\n" +
		"      reverse assemble or reverse compile the Program; or\r\n" +
		      "      \r\n" +
		"      sublicense, rent, lease, or assign the Program.\r\n" +
		"\r\n" +
		"\r\n" +
		"\r\n" +
		"2. Key Files\r\n" +
		"\r\n" +
		      "      When you order a piece of software, an associated  Qkey fileQ\r\n" +
		"will be created by this Program.  Key files are identifiable by\r\n" +
		"their name: [filename].KEY.  Key files are licensed to you under\r\n" +
		"the terms of this license.  In addition:\r\n" +
		"\r\n" +
		      "      you may not transfer a key file to a third party without prior\r\n" +
		      "      authorization from ACME;\r\n" +
		      "      \r\n" +
		      "      if the license for the software allows you to transfer that\r\n" +
		      "      software to a third party, you agree to destroy the associated\r\n" +
		      "      key file when you make the transfer; and\r\n" +
		      "      \r\n" +
		      "      you may move the key for your own use consistent with the terms\r\n" +
		      "      and conditions of the product license with which this key is\r\n" +
		      "      associated.\r\n" +
		"\r\n" +
		"\r\n" +
		"Sections included in the original license but not copied here are\r\n" +
		"\r\n" +
		      "      3. Limited Warranty\r\n" +
		"\r\n" +
		      "      4. Limitation of Remedies\r\n" +
		"\r\n" +
		      "      5. General\r\n";

	private volatile boolean bVkeyInit = false;

	private KGK internalKeyState = new KGK(this);

	private CK cKcache = new CK(this);

	/**
	 * Adjusts the parity bit of every byte of a key
	 * @param dir 'O' inverts the computed parity bit, any other value keeps it
	 * @param key bytes of the key to be manipulated in place
	 */
	public void adjpar(char dir, byte[] key)
	{
		int i;
		byte b, c;

		for (int inx = 0; inx < key.length; inx++) {
			b = 0;
			c = (byte) (key[inx] & 0xfe);
			for (i = 0; i < 7; i++) {
				c >>= 1;
				b ^= c;
			}

			if (dir == 'O') {
				b ^= 0xffffffff;
			}

			key[inx] = (byte) ((key[inx] & 0xfe) ^ (b & 0x01));
		}

		return;
	}

	/**
	 * Computes and appends the padding for a string
	 * Invoked by ghv
	 *
	 * @param len  length of string to be padded before any padding exists
	 * @param src  byte string which has the padding appended to it
	 * @return        length of the padded string, 0 if len is negative
	 */
	protected int ccapbpad(int len, byte[] src)
	{
		int i;
		int rl;
		int pl = 0;

		do {
			if (len < 0) {
				break;
			}

			rl = len % 8;

			if (len < 8) {
				for (i = 0; i < 15 - rl; i++) {
					src[len + i] = (byte) 0xff;
				}
				pl = 16 - rl;
			}
			else {
				if (rl < 7) {
					for (i = 0; i < 7 - rl; i++) {
						src[len + i] = (byte) 0xff;
					}
				}
				pl = 8 - rl;
			}

			src[len + pl - 1] = (byte) pl;
			pl += len;
		} while (false);
		return pl;
	}

	/**
	 * Converts four bytes into an integer
	 *
	 * @param c byte array containing four bytes
	 * @param start starting index into the byte array
	 * @return int formed with the four bytes
	 */
	public final int ch4toint(byte[] c, int start)
	{
		return (c[start] << 24)
			| (0x00ff0000 & (c[start + 1] << 16))
			| (0x0000ff00 & (c[start + 2] << 8))
			| (0x000000ff & (c[start + 3]));
	}

	/**
	 * Encrypt or decrypts a data stream using DES - modified for short strings
	 * @param enc boolean value true if encryption
	 * @param ktab int[] array containing the already expanded key table
	 * @param iv byte vector or initialization vector
	 * @param len int value length of input string
	 * @param input byte string to be encrypted or decrypted (in place with output)
	 */

	public void encstring(boolean enc, int[] ktab, byte[] iv, int len, byte[] input)
	{
		int[] lr = new int[2];

		int[] mask = new int[] {};
		int[] maska = new int[] { 0xff000000, 0xffff0000, 0xffffff00 };

		int rem = len % 8;
		int mlen = len - rem;
		int ivpos = mlen / 4;

		int xor0 = 0x00000000;
		int xor1 = 0x00000000;

		xor0 = ch4toint(iv, 0);
		xor1 = ch4toint(iv, 4);

		int i;
		int oxor0, oxor1;

		i = 0;

		if (enc) {
			lr[0] = xor1;
			lr[1] = xor0;
			while (i < mlen / 4) {
				lr[1] ^= ch4toint(input, (4 * i));
				lr[0] ^= ch4toint(input, (4 * (i + 1)));
				iperm(lr);
				round2(lr, 0xfcfcfcfc, ktab, 0);
				int tmp = lr[0];
				lr[0] = lr[1];
				lr[1] = tmp;
				fperm(lr);
				inttoch4(lr[1], input, (4 * i));
				inttoch4(lr[0], input, (4 * (i + 1)));
				// start the next piece w/ the current crypto results as input
				i += 2;
			}
		}

		if ((enc == false) && (rem > 0)) {
			if (mlen == 0) {
				lr[0] = xor1;
				lr[1] = xor0;
			}
			else {
				oxor0 = ch4toint(input, (mlen - 8));
				oxor1 = ch4toint(input, (mlen - 4));
				lr[0] = oxor1;
				lr[1] = oxor0;
			}
			i = mlen / 4;
		}

		if (rem > 0) {
			iperm(lr);
			round2(lr, 0xfcfcfcfc, ktab, 0);
			int tmp = lr[0];
			lr[0] = lr[1];
			lr[1] = tmp;
			fperm(lr);

			inttoch4(ch4toint(input, i * 4) ^ (lr[1] & mask[rem - 1]), input, (4 * i));
			if (rem > 4) { //start of last partial char contained in lr[0], rem > 4 handled here
				inttoch4(ch4toint(input, ((i + 1) * 4)) ^ (lr[0] & maska[rem - 5]), input, (4 * (i + 1)));
			}
		}

		if (enc == false && ivpos > 0) {
			// walk the full blocks backwards, starting with the last one
			i = ivpos - 2;
			xor0 = ch4toint(input, 4 * i);
			xor1 = ch4toint(input, 4 * (i + 1));
			lr[1] = xor0;
			lr[0] = xor1;
			while (i >= 0) {
				iperm(lr);
				round2(lr, 0xfcfcfcfc, ktab, 32);
				int tmp = lr[0];
				lr[0] = lr[1];
				lr[1] = tmp;
				fperm(lr);

				oxor0 = lr[1];
				oxor1 = lr[0];
				// get the next pair of fixup values...
				if (i > 0) {
					xor0 = ch4toint(input, 4 * (i - 2));
					xor1 = ch4toint(input, 4 * (i - 1));
					lr[1] = xor0;
					lr[0] = xor1;
				}
				else {
					xor0 = ch4toint(iv, 0);
					xor1 = ch4toint(iv, 4);
					lr[1] = xor0;
					lr[0] = xor1;
				}

				// fixup the values...
				inttoch4(oxor0 ^ lr[1], input, 4 * i);
				inttoch4(oxor1 ^ lr[0], input, 4 * (i + 1));
				i -= 2;
			}
		}
		return;
	}

	/**
	 * Map an internal error code to a CKRC or RC and return them
	 * @param   reasonCode numeric value reason code to be mapped
	 * @param   rrc int array for Return Code, Reason Code
	 * @return  numeric one returned to indicate that mapping has been done.
	 * rrc[1] receives the Reason Code, rrc[0] the Return Code
	 */

	public int errmap(int reasonCode, int[] rrc)
	{
		rrc[1] = reasonCode;

		if (reasonCode >= 16 && (reasonCode <= 1023 || reasonCode >= 1040) && (reasonCode <= 2047 || reasonCode >= 2064)) {
			if (reasonCode >= 128 && reasonCode >= 1152 && reasonCode >= 2176) {
				if (reasonCode >= 256 && reasonCode >= 1280 && reasonCode >= 2304) {
					rrc[0] = 12;
				}
				else {
					rrc[0] = 8;
				}
			}
			else {
				rrc[0] = 4;
			}
		}
		else {
			rrc[0] = 0;
		}
		return 1;
	}

	/**
	 * Converts an ASCII character representation of hex to a hex byte string
	 * @param in input ASCII character string representing hex
	 * @param rrc  int [] of size 2
	 * @param fix  not used
	 * @return byte or null
	 * rrc[1] receives the Reason Code, rrc[0] the Return Code
	 */
	public byte[] etoi(String in, int[] rrc, boolean fix)
	{
		byte[] stg = null;
		int rc = 0;
		int i = 0;
		int digit, digit2;

		if (in.length() > 0 && in.length() % 2 == 0) {
			stg = new byte[in.length() / 2];
			for (i = 0; i < in.length(); i += 2) {
				digit=Character.digit(in.charAt(i),16);
				digit2=Character.digit(in.charAt(i + 1),16);
				if (digit==-1 || digit2==-1) {
					rc = 130;
					break;
				}
				stg[i / 2] = (byte) (digit * 16 | digit2);
			}
		}
		else {
			rc = 129;
		}
		errmap(rc, rrc);
		return stg;
	}

	/**
	 * Produces the final permutation of bits, the inverse of the initial permutation
	 * @param lr int[2] of permuted bits, replaced by the forward permuted bits
	 */
	protected final void fperm(int[] lr)
	{
		long uli;
		long ulj;
		long ulk;
		long ull;

		ulj = 0x00000000ffffffffl & lr[0];
		ulk = 0x00000000ffffffffl & lr[1];

		//forward permutation.

		ulj = (0x00000000ffffffffl & (ulj << 1)) | ((int) ulj >>> 31);
		ulk = (0x00000000ffffffffl & (ulk << 1)) | ((int) ulk >>> 31);

		// exchange the outer bytes
		ulj = (0x00ffff00l & ulj) | ((int) ulj >>> 24) | (0x00000000ffffffffl & (ulj << 24));
		ulk = (0x00ffff00l & ulk) | ((int) ulk >>> 24) | (0x00000000ffffffffl & (ulk << 24));

		ulk = (0x00000000ffffffffl & (ulk << 1)) | ((int) ulk >>> 31);

		uli = 0x55555555l & (ulj ^ ulk);
		ulj ^= uli;
		ulk ^= uli;

		ulj = (ulj >>> 1) | (0x00000000ffffffffl & (ulj << 31));
		ulk = (0x00000000ffffffffl & (ulk << 8)) | ((int) ulk >>> 24);

		uli = 0xff00ff00l & (ulj ^ ulk);
		ulj ^= uli;
		ulk ^= uli;

		ulk = (ulk >>> 8) | (0x00000000ffffffffl & (ulk << 24));
		ulk = (ulk >>> 4) | (0x00000000ffffffffl & (ulk << 28));

		uli = 0x0f0f0f0fl & (ulj ^ ulk);
		ulj ^= uli;
		ulk ^= uli;

		ulk = (0x00000000ffffffffl & (ulk << 4)) | ((int) ulk >>> 28);

		// exchange the 16 bit halves
		ull = (0xffff0000l & ulk) | (ulj >>> 16);
		ulj = (0x0000ffffl & ulj) | (0x00000000ffffffffl & (ulk << 16));
		ulk = ull;

		ulk = (ulk >>> 2) | (0x00000000ffffffffl & (ulk << 30));

		uli = 0x33333333l & (ulj ^ ulk);
		ulj ^= uli;
		ulk ^= uli;

		ulk = (0x00000000ffffffffl & (ulk << 2)) | ((int) ulk >>> 30);

		ull = (0xffff0000l & ulk) | (ulj >>> 16);
		ulj = (0x0000ffffl & ulj) | (0x00000000ffffffffl & (ulk << 16));
		ulk = ull;

		lr[0] = (int) ulj;
		lr[1] = (int) ulk;

		return;
	}

	/**
	 * Generate ICK used for IDK's
	 * @param mode  numeric value passed on to the key generation
	 * @param unm   user identifier
	 * @param kp    keypad used to create key, at most 2048 bytes are used
	 * @param rrc   int array for Return Code, Reason Code
	 * @return          value of ick
	 */
	protected byte[] 
	genICK(int mode, String unm, byte[] kp, int[] rrc)
	{
		int kpa = kp.length > 2048 ? 2048 : (int) kp.length;
		return CK.cckg(this, 'I', unm, mode, (byte[]) null, kp, kpa, rrc);
	}

	/**
	 * Generate the ICK and use it to make the corresponding IDK - used by sdcsVerifyLicenseKey
	 * @param  mode      numeric value passed on to the key generation
	 * @param  unm       String value userName or customer Identifier
	 * @param  icdk      int[] receiving the key table
	 * @param  kp        label bytes, used up to the first null byte
	 * @param keyRec     instance of SDbuildKeyData
	 * @param ickSource  byte[] with the check data
	 * @param errinfo    int[2] for Return Code, Reason Code
	 * @return           resulting ick, null if the key record already holds key data
	 */
	byte[] genICKandIDK(int mode, String unm, int[] icdk, byte[] kp, SDbuildKeyData keyRec, byte[] ickSource, int[] errinfo)
	{
		int[] len = { 0 };
		byte[] ickBuf = null;
		byte[] bl=null;
		String envName = "";

		if (kp != null) {
			len[0] = kp.length;
			for (int i = 0; i < len[0]; i++) {
				if (kp[i] == (byte) 0) { // null terminator found 
					len[0] = i;
					break;
				}
			}
		}
		// no key data in the record: derive the keys from the license text
		if (keyRec.getAbcdefgh() == null) {
			try {
				bl=licenseText.getBytes("UTF8");
			}
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			int keylen = bl.length;
			byte[] camp = envName.getBytes();
			for (int i = 0; i < keylen; i++) {
				if (bl[i] == camp[0]) {
					bl[i] = (byte) 0x22; // '"'
				}
			}
			ickBuf =
				genICK(mode, unm, bl, errinfo);

			// now to get the IDKs
			keylen = keylen > 2048 ? 2048 : keylen;
			len[0] += DK.dkp(this, ickBuf, ickSource, bl, keylen, icdk, len[0], kp, errinfo);
		}
		return ickBuf;
	}

	/**
	 * Obtains cipherState instace from internal cache for user
	 * @return cipherState instance associated with user from cache
	 */
	public Object getCKcache()
	{
		return cKcache;
	}

	/**
	 * Obtains internalkeyState instance from internal cache for user
	 * @return internalKeyState instance associated with user from cache
	 */
	public Object getIntkygky()
	{
		return internalKeyState;
	}

	/**
	 * Obtains SDCS Version as a var
	 * @return int var Version
	 */
	public static final int getVERSION10()
	{
		return 10;
	}

	/**
	 * Computes the hash vector of a string
	 *
	 * @param len numeric value length of input block
	 * @param str byte string to be hashed, padded in place
	 * @param iv  byte string of size 16 receiving the hash vector
	 * @param ks  int table for DES algorithm keys
	 * @param ks2 int table for DES algorithm keys
	 * @return  0 on success, 149 if the padding failed
	 */
	public int ghv(int len, byte[] str, byte[] iv, int[] ks, int[] ks2)
	{
		byte[] initvec = new byte[16];
		initvec[2] = (byte) 0x7d;
		initvec[4] = (byte) 0x03;
		initvec[10] = (byte) 0x7d;
		initvec[12] = (byte) 0x03;
		int rc;
		int i;

		byte[] hv = initvec;
		if (len == 0) {
			for (i = 0; i < 16; i++) {
				iv[i] = hv[i];
			}
			rc = 0;
		}
		else {
			// add padding of str 
			len = ccapbpad(len, str);
			if (len == 0) {
				rc = 149;
			}
			else {
				gmdc2(len, str, iv, ks, ks2);
				// force parity on the result
				iv[3] &= 0xfd;
				iv[4] |= 0x02;
				iv[5] |= 0x04;
				iv[5] &= 0xfd;
				iv[7] &= 0xfd;

				adjpar('E', iv);
				rc = 0;
			}
		}
		return rc;
	}

	/**
	 * Computes the Modification Detection Code (MDC-2) using DES
	 * Invoked by ghv
	 * @param len length of str to be processed, a multiple of 8 and at least 16
	 * @param str byte string for input of the algorithm
	 * @param iv  receives the resulting hashed string of length 16
	 * @param ks  DES algorithm keys table
	 * @param ks2 DES algorithm keys table
	 * @return  0 on success, 150 for an unsuitable length
	 */
	public int gmdc2(int len, byte[] str, byte[] iv, int[] ks, int[] ks2)
	{
		// all zero initialization vector for the DES calls
		byte[] des0 = new byte[8];
		// initial values of the two keys
		byte[] initpuma = { 0x52, 0x52, 0x52, 0x52, 0x52, 0x52, 0x52, 0x52 };
		byte[] initpuma2 = { 0x25, 0x25, 0x25, 0x25, 0x25, 0x25, 0x25, 0x25 };
		byte[] resvz = new byte[8];
		byte[] resva = new byte[8];
		byte[] blockz = new byte[64];
		byte[] blocka = new byte[64];

		byte[] swap = new byte[4];

		int i, j, k;
		for (k = 0; k != 8; k++) {
			resvz[k] = initpuma[k];
			resva[k] = initpuma2[k];
		}
		// The iterations sweep through the string in successive 8 byte paks.
		int lc8d = len / 8;
		if (len < 16 || len % 8 != 0) {
			return 150;
		}
		for (i = 0; i < lc8d; i++) {
			for (j = 0; j < 8; j++) {
				blockz[j] = str[(8 * i) + j];
				blocka[j] = str[(8 * i) + j];
			}

			resvz[0] = (byte) ((resvz[0] | 0x40) & 0xdf);
			resva[0] = (byte) ((resva[0] | 0x20) & 0xbf);

			// both DES encrypt
			initktab(resvz, ks);
			encstring(true, ks, des0, 8, blockz);
			for (j = 0; j < 8; j++) {
				iv[j] = (byte) (blockz[j] ^ str[(8 * i) + j]);
			}

			initktab(resva, ks2);
			encstring(true, ks2, des0, 8, blocka);
			for (j = 0; j < 8; j++) {
				iv[j + 8] = (byte) (blocka[j] ^ str[(8 * i) + j]);
			}

			// exchange the right halves of both results
			for (j = 0; j < 4; j++) {
				swap[j] = iv[4 + j];
				iv[4 + j] = iv[12 + j];
				iv[12 + j] = swap[j];
			}

			// the results are the keys of the next iteration
			for (j = 0; j < 8; j++) {
				resvz[j] = iv[j];
				resva[j] = iv[j + 8];
			}
		}
		return 0;
	}

	/**
	* Internal initialization function 
	* Invoked by sdcsVerifyLicenseKey
	* @param mode   character value of the requested function
	* @param iv     initialization vector
	* @param rrc    int array for Return Code, Reason Code
	* @return value returned by errmap
	*/
	protected int
	ics(char mode, byte[] iv, int[] rrc)
	{
		int rc = 0;
		int reasonCode = 0;

		reasonCode = iikgk();
		rc = errmap(reasonCode, rrc);

		return rc;
	}

	/**
	 * Initializes the left and right key tables of the internal key state
	 * @return rc value
	 */
	protected int iikgk()
	{
		byte[] bytes = {};
		byte[] cbytes = {};
		initktab(bytes, internalKeyState.getKtab_left());
		initktab(cbytes, internalKeyState.getKtab_right());
		internalKeyState.setFlag(true);
		return 0;
	}

	/**
	 * Initializes the internal key table
	 * @param initc byte char string of 8 bytes which is the key
	 * @param ktab  int array to contain the keys created for DES algorithms
	 */
	public void initktab(byte[] initc, int[] ktab)
	{
		int i, j, k;

		int[] bits = new int[56];
		for (i = 0; i < bits.length; i++) {
			bits[i] = 0x00000000;
		}

		int lc;
		int cc;
		int bvec;
		k = 0;

		lc = ch4toint(initc, 0);
		cc = ch4toint(initc, 4);

		// drop the parity bit of every key byte, packing the 28 key bits at the top
		lc = (lc & 0xfe000000) | ((lc << 1) & 0x01fc0000) | ((lc << 2) & 0x0003f800) | ((lc << 3) & 0x000007f0);
		cc = (cc & 0xfe000000) | ((cc << 1) & 0x01fc0000) | ((cc << 2) & 0x0003f800) | ((cc << 3) & 0x000007f0);

		// Kludgy but easy sling through the key bits.
		for (j = 0x80000000, i = 0; i < 28; i++) {
			bits[k++] = (j & lc);
			j >>>= 1;
		}
		for (j = 0x80000000, i = 0; i < 28; i++) {
			bits[k++] = (j & cc);
			j >>>= 1;
		}

		k = 0;
		for (i = 0; i < 32; i++) {
			for (bvec = 0, j = 0; j < 24; j++) {
				if (bits[kseltab[i][j]] != 0) {
					bvec |= (int) (masks[j] | kseltab[i][24]);
				}
			}
			// every entry is stored twice, the second copy serves decryption
			ktab[i] = bvec;
			ktab[62 + (2 * (i % 2)) - i] = bvec;
		}
	}

	/**
	 * Converts an integer into four bytes, most significant first
	 * @param i int to be converted into a byte array
	 * @param c byte string receiving the four bytes
	 * @param start starting index in c
	 */

	public final void inttoch4(int i, byte[] c, int start)
	{
		c[start + 3] = (byte) i;
		i >>>= 8;
		c[start + 2] = (byte) i;
		i >>>= 8;
		c[start + 1] = (byte) i;
		i >>>= 8;
		c[start] = (byte) i;
		return;
	}

	/**
	 * Produces an initial permutation of bits in the string
	 * @param lr int[2] bits to be permuted, replaced by the permuted bits
	 */
	protected final void iperm(int[] lr)
	{
		long uli;
		long ulj = 0x00000000ffffffffl & lr[0];
		long ulk = 0x00000000ffffffffl & lr[1];
		long ull;

		// exchange the 16 bit halves
		ull = (0xffff0000l & ulk) | (ulj >>> 16);
		ulj = (0x0000ffffl & ulj) | (0x00000000ffffffffl & (ulk << 16));
		ulk = ull;

		ulk = (ulk >>> 2) | (0x00000000ffffffffl & (ulk << 30));

		uli = 0x33333333l & (ulj ^ ulk);
		ulj ^= uli;
		ulk ^= uli;

		ulk = (0x00000000ffffffffl & (ulk << 2)) | ((int) ulk >>> 30);

		ull = (0xffff0000l & ulk) | (ulj >>> 16);
		ulj = (0x0000ffffl & ulj) | (0x00000000ffffffffl & (ulk << 16));
		ulk = ull;

		ulk = (ulk >>> 4) | (0x00000000ffffffffl & (ulk << 28));

		uli = 0x0f0f0f0fl & (ulj ^ ulk);
		ulj ^= uli;
		ulk ^= uli;

		ulk = (0x00000000ffffffffl & (ulk << 4)) | ((int) ulk >>> 28);
		ulk = (0x00000000ffffffffl & (ulk << 8)) | ((int) ulk >>> 24);

		uli = 0xff00ff00l & (ulj ^ ulk);
		ulj ^= uli;
		ulk ^= uli;

		ulk = (ulk >>> 8) | (0x00000000ffffffffl & (ulk << 24));
		ulj = (0x00000000ffffffffl & (ulj << 1)) | ((int) ulj >>> 31);

		uli = 0x55555555l & (ulj ^ ulk);
		ulj ^= uli;
		ulk ^= uli;

		ulk = (ulk >>> 1) | (0x00000000ffffffffl & (ulk << 31));

		// exchange the outer bytes
		ulj = (0x00ffff00l & ulj) | ((int) ulj >>> 24) | (0x00000000ffffffffl & (ulj << 24));
		ulk = (0x00ffff00l & ulk) | ((int) ulk >>> 24) | (0x00000000ffffffffl & (ulk << 24));

		ulj = (ulj >>> 1) | (0x00000000ffffffffl & (ulj << 31));
		ulk = (ulk >>> 1) | (0x00000000ffffffffl & (ulk << 31));

		lr[0] = (int) ulj;
		lr[1] = (int) ulk;
		return;
	}

	/**
	 * Runs sixteen DES rounds on a pair of ints
	 * @param lr   int[2] value to be encrypted or decrypted, returned as argument here
	 * @param m    mask value used in the encrypt/decrypt process
	 * @param ktab table of keys used in the encrypt/decrypt process
	 * @param ktabpos starting index into ktab
	 */
	protected final void round2(int[] lr, int m, int[] ktab, int ktabpos)
	{
		int i, j;
		long ulj, ulk;
		long uli;
		long mask = 0x00000000ffffffffl;

		ulj = mask & lr[0];
		ulk = mask & lr[1];

		// Do a two round pass.
		for (i = 0, j = ktabpos; i < 8; i++) {
			uli = (ulk & m ^ ktab[j++]) & mask;
			ulj ^= sbtab[(int) (uli >>> 26)];
			ulj ^= sbtab[(int) (64l + (uli >>> 18) % 64l)];
			ulj ^= sbtab[(int) (128l + (uli >>> 10) % 64l)];
			ulj ^= sbtab[(int) (192l + (uli >>> 2) % 64l)];

			uli = ((ulk << 4 | ulk >>> 28) & m ^ ktab[j++]) & mask;
			ulj ^= sbtab[(int) (256l + (uli >>> 26))];
			ulj ^= sbtab[(int) (320l + (uli >>> 18) % 64l)];
			ulj ^= sbtab[(int) (384l + (uli >>> 10) % 64l)];
			ulj ^= sbtab[(int) (448l + (uli >>> 2) % 64l)];
			ulj = mask & ulj;

			uli = (ulj & m ^ ktab[j++]) & mask;
			ulk ^= sbtab[(int) (uli >>> 26)];
			ulk ^= sbtab[(int) (64l + (uli >>> 18) % 64l)];
			ulk ^= sbtab[(int) (128l + (uli >>> 10) % 64l)];
			ulk ^= sbtab[(int) (192l + (uli >>> 2) % 64l)];

			uli = ((ulj << 4 | ulj >>> 28) & m ^ ktab[j++]) & mask;
			ulk ^= sbtab[(int) (256l + (uli >>> 26))];
			ulk ^= sbtab[(int) (320l + (uli >>> 18) % 64l)];
			ulk ^= sbtab[(int) (384l + (uli >>> 10) % 64l)];
			ulk ^= sbtab[(int) (448l + (uli >>> 2) % 64l)];
			ulk = mask & ulk;
		}
		// Keep only 32 bits until final send back.
		lr[0] = (int) ulj;
		lr[1] = (int) ulk;
		return;
	}

	/**
	* Verifies the License Key
	* @param checkStr String expected as the decrypted license key
	* @param LK  String value of License Key, 16 hex digits
	* @param buildRec build record instance of SDbuildKeyData
	* @param raw String of hex digits with the check data
	* @return 5000 if the key matches, else an error code
	*/
   public int
   sdcsVerifyLicenseKey(String checkStr, String LK, SDbuildKeyData buildRec, String raw)
   {
       int[] keytab = new int[64];
       int[] rrc = { 0, 0 };
       int mode = 5033;
       String testVal = "";
       byte[] dummy;
       byte[] aldrin=null;
       byte[] EM;
       String envName = "LICENSE KEY";
       byte[] labp=null;

       try {
           labp =
               envName.getBytes("UTF8");

           // Pad to modulo 8
           int mlen = labp.length;
           if (mlen % 8 != 0) {
               int i;
               aldrin = new byte[((mlen + 7) / 8) * 8];
               for (i = 0; i < mlen; i++) {
                   aldrin[i] = labp[i];
               }
               aldrin[i] = 0;
               labp = aldrin;
           }
       }
       catch (UnsupportedEncodingException e1) {
           e1.printStackTrace();
       }
 
       // initializations - only do this once
       if (bVkeyInit == false) {
           try {
               mode = ics('I', new String("").getBytes("UTF8"), rrc);
               bVkeyInit = true;
           }
           catch (UnsupportedEncodingException e) {
               mode = 10001;
               System.err.println("SimpleCSys.sdcsVerifyLicenseKey: ics failed with UnsupportedEncodingException");
               e.printStackTrace();
           }

       }
       dummy = CK.etoi(buildRec.getCustNum(), rrc);

       if (rrc[1] != 5000) {
           return rrc[1]; // flag fail
       }

		
   if (LK.length() != 16) {
	   return 5037;
   }
       
       EM = etoi(LK, rrc, true);

       byte[] heriplm_chk = DK.etoi(raw, rrc);
       if (rrc[1] != 5000 ) {
           return rrc[1]; // flag fail
       }

       try {
           mode = Integer.parseInt(buildRec.getCounter());
       }
       catch(NumberFormatException ee) {
           return 5033;
       }
       try {
           genICKandIDK(mode, new String(dummy, "UTF8"), keytab, labp, buildRec, heriplm_chk, rrc);
       }
       catch (UnsupportedEncodingException e) {
           e.printStackTrace();
       }
       if (rrc[1] != 0) {
           return 5033;
       }

       // decrypt with the new key materials and compare
       testVal = vdd(keytab, EM, rrc);

       if (testVal.equals(checkStr) == true) {
           mode = 5000;
       }
       else {
           // decryption did not match checkStr
           mode = 5038;
       }

       return mode;
   }   

	/**
	 * Encrypts a key in ECB mode and combines the result with the key
	 * @param input  input key, 8 bytes, left unchanged
	 * @param out    receives the 8 result bytes
	 * @param keytab key table to be used 
	 * @return 0
	 */

   public int sdkecb(byte[] input,
		   					byte[] out,  
		   					int[] keytab 
	             				                    )
   {
	   int lr[] = null;
	   byte[] masked = new byte[8];
	   byte[] slbagl = {};
	   byte[] oneone = { 1, 1, 1, 1, 1, 1, 1, 1 };
	   byte[] output = new byte[8];
	   byte[] zatch = {}; 
	   
	   int i;

	   byte cmi[] = {
			   (byte)0xfe, (byte)0xfe, (byte)0xfe, (byte)0xfe, 
			   (byte)0xfe, (byte)0xfe, (byte)0xfe, (byte)0xfe};

	   // clear the parity bits of the key
	   for (i = 0; i < 8; i++) {
		   masked[i] = (byte) (input[i] & cmi[i]);
	   }
	
	   initktab(slbagl, keytab);
	   
		lr = keytab;
		for (i=0; i < 8 ; i++)
				output[i] = masked[i];
		encstring(true, lr, zatch, 8, output);

	   // use the DES result to xor in the zero bits of the mask
	   for(i=0;i < 8; i++)
		  out[i] = (byte)( masked[i] ^ (oneone[i] & output[i]));
	   return 0;
   }

	/**
	 * Sets the CK instance to cache in the CE
	 * @param o Object value CK instance to be cached for user activity with CE
	 */
	public void setCKcache(Object o)
	{
		cKcache = (CK) o;
		return;
	}

	/**
	 * Sets the internalKeyState instance to cache in the CE
	 * @param o Object value internalKeyState instance to be cached for user activity with CE
	 */
	public void setIntkygky(Object o)
	{
		internalKeyState = (KGK) o;
		return;
	}

	/*
	 * Decrypt the first 8 bytes of the input using the supplied key table
	 * 
	 * @param keytab key table to be used
	 * @param etestVal encrypted bytes
	 * @param rrcx int array for Return Code, Reason Code
	 * @return String instance of the decrypted bytes
	 */
	String vdd(int[] keytab, byte[] etestVal, int[] rrcx)
		{
			byte[] ltrg = new byte[8];
			int x;

			for (x = 0; x < 8; x++) {
	    		ltrg[x] = etestVal[x];
			}

			encstring(false, keytab, new byte[0], 8, ltrg);
			errmap(0, rrcx);
			return new String(ltrg);
		}
}
