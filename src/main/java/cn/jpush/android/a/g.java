package cn.jpush.android.a;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.JResponse;
import cn.jiguang.api.utils.OutputDataUtil;
import cn.jpush.android.a_2;
import cn.jpush.android.service.ServiceInterface;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;

public final class g {

    private static final String[] z;

    public static long a(Context context, long value, JResponse response) {
        cn.jpush.a.a commandResponse = (cn.jpush.a.a) response;
        int commandType = commandResponse.a();
        long messageId = commandResponse.b();
        long rid = commandResponse.getRid();
        long uid = JCoreInterface.getUid();
        int sid = JCoreInterface.getSid();
        // Reply to the server with the message type and id
        OutputDataUtil output = new OutputDataUtil(20480);
        output.writeU16(0);
        output.writeU8(1);
        output.writeU8(4);
        output.writeU64(rid);
        output.writeU32(sid);
        output.writeU64(uid);
        output.writeU16(0);
        output.writeU8((byte) commandType);
        output.writeU64(messageId);
        output.writeU16At(output.current(), 0);
        byte[] payload = output.toByteArray();
        JCoreInterface.sendData(a_2.e_3, a_2.a_4, 4, payload);
        long msgId = commandResponse.b();
        int msgType = commandResponse.a();
        String dataString = commandResponse.c();
        cn.jpush.android.d.e.c(z[15], new StringBuilder(z[17]).append(msgType).append(z[12]).append(msgId).toString());
        cn.jpush.android.d.e.a(z[15], new StringBuilder(z[4]).append(dataString).toString());
        LineNumberReader lineNumberReader = new LineNumberReader(new StringReader(dataString));

        String firstLine;
        String secondLine;
        try {
            firstLine = lineNumberReader.readLine();
            if(firstLine == null) {
                cn.jpush.android.d.e.i(z[15], z[9]);
                return -1L;
            }

            secondLine = lineNumberReader.readLine();
            if(secondLine == null) {
                cn.jpush.android.d.e.i(z[15], z[20]);
                return -1L;
            }
        } catch (IOException ioException) {
            cn.jpush.android.d.e.d(z[15], z[13], ioException);
            return -1L;
        }

        // The body follows the two header lines and their line breaks
        int offset = 2 + firstLine.length() + secondLine.length();
        String body;
        if(dataString.length() > offset + 1) {
            body = dataString.substring(offset);
        } else {
            cn.jpush.android.d.e.c(z[15], z[7]);
            body = "";
        }

        cn.jpush.android.d.e.a(z[15], new StringBuilder(z[11]).append(firstLine).append(z[6]).append(secondLine).append(z[18]).append(body).toString());


        switch(msgType) {
            case 0:
            case 2:
                try {
                    cn.jpush.android.d.e.c(z[15], new StringBuilder(z[0]).append(msgId).toString());

                    cn.jpush.android.d.j logTimer = new cn.jpush.android.d.j(z[15], z[3]);
                    if(!TextUtils.isEmpty(firstLine) && !TextUtils.isEmpty(secondLine)) {
                        if(TextUtils.isEmpty(body)) {
                            cn.jpush.android.d.e.i(z[15], z[5]);
                        } else {
                            cn.jpush.android.d.e.c(z[15], new StringBuilder(z[2]).append(msgId).toString());
                            cn.jpush.android.data.a entity = f.a(context, body, firstLine, secondLine, String.valueOf(msgId));
                            if(entity != null && !cn.jpush.android.d.f.a(context, new cn.jpush.android.data.c(entity))) {
                                int mode;
                                if(secondLine.equalsIgnoreCase(z[10])) {
                                    mode = 0;
                                    f.a(context, entity);
                                } else if(entity.e_3) {
                                    mode = 1;
                                    if(entity.b_3 == 4) {
                                        mode = 3;
                                    }
                                } else {
                                    mode = 2;
                                }

                                new StringBuilder().append(msgId);
                                cn.jpush.android.d.e.c(z[15], new StringBuilder(z[1]).append(mode).toString());
                                // Cleared when the message may not be shown, which also skips the second step
                                boolean proceed = true;
                                if((mode & 1) != 0) {
                                    cn.jpush.android.d.e.c(z[15], z[22]);
                                    if(ServiceInterface.d(context)) {
                                        cn.jpush.android.d.e.e(z[15], z[8]);
                                        proceed = false;
                                    } else if(!cn.jpush.android.d.a.c(context)) {
                                        cn.jpush.android.d.e.e(z[15], z[16]);
                                        proceed = false;
                                    } else {
                                        entity.h = true;
                                        f.a(context, entity);
                                    }
                                }

                                if(proceed && (mode & 2) != 0) {
                                    cn.jpush.android.d.e.c(z[15], z[14]);
                                    if(!TextUtils.isEmpty(entity.i) || !TextUtils.isEmpty(entity.m)) {
                                        cn.jpush.android.d.a.a(context, entity);
                                    }
                                }
                            }
                        }
                    } else {
                        cn.jpush.android.d.e.g(z[15], z[21]);
                    }

                    logTimer.a();
                } catch (Exception exception) {
                    cn.jpush.android.d.e.d(z[15], z[19], exception);
                    return response.getRid();
                }
                break;
            case 20:
                return j.a(context, body, 0, -1L);
            default:
                JCoreInterface.processCtrlReport(msgType);
        }

        return response.getRid();
    }


    // Decodes the obfuscated string table
    static {
        String[] table = new String[23];
        int index = 0;
        String encoded = "";
        int state = -1;

        decode:
        while(true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int pass;
            if(length <= 1) {
                pass = 0;
            } else {
                pass = 1;
            }

            while(true) {
                if(pass == 0) {
                    int keyIndex = pos;
                    char[] buffer = chars;

                    while(true) {
                        char current = buffer[pos];
                        int key;
                        switch(keyIndex % 5) {
                            case 0:
                                key = 9;
                                break;
                            case 1:
                                key = 116;
                                break;
                            case 2:
                                key = 45;
                                break;
                            case 3:
                                key = 41;
                                break;
                            default:
                                key = 67;
                                break;
                        }

                        buffer[pos] = (char)(key ^ current);
                        pos = keyIndex + 1;
                        if(length != 0) {
                            break;
                        }

                        buffer = chars;
                        keyIndex = pos;
                        pos = length;
                    }

                    pass = 1;
                    continue;
                }

                if(length <= pos) {
                    String decoded = (new String(chars)).intern();
                    switch(state) {
                        case 0:
                            table[index] = decoded;
                            index = 2;
                            encoded = "";
                            state = 1;
                            continue decode;
                        case 1:
                            table[index] = decoded;
                            index = 3;
                            encoded = "";
                            state = 2;
                            continue decode;
                        case 2:
                            table[index] = decoded;
                            index = 4;
                            encoded = "";
                            state = 3;
                            continue decode;
                        case 3:
                            table[index] = decoded;
                            index = 5;
                            encoded = "";
                            state = 4;
                            continue decode;
                        case 4:
                            table[index] = decoded;
                            index = 6;
                            encoded = "";
                            state = 5;
                            continue decode;
                        case 5:
                            table[index] = decoded;
                            index = 7;
                            encoded = "";
                            state = 6;
                            continue decode;
                        case 6:
                            table[index] = decoded;
                            index = 8;
                            encoded = "";
                            state = 7;
                            continue decode;
                        case 7:
                            table[index] = decoded;
                            index = 9;
                            encoded = "";
                            state = 8;
                            continue decode;
                        case 8:
                            table[index] = decoded;
                            index = 10;
                            encoded = "";
                            state = 9;
                            continue decode;
                        case 9:
                            table[index] = decoded;
                            index = 11;
                            encoded = "";
                            state = 10;
                            continue decode;
                        case 10:
                            table[index] = decoded;
                            index = 12;
                            encoded = "";
                            state = 11;
                            continue decode;
                        case 11:
                            table[index] = decoded;
                            index = 13;
                            encoded = "";
                            state = 12;
                            continue decode;
                        case 12:
                            table[index] = decoded;
                            index = 14;
                            encoded = "";
                            state = 13;
                            continue decode;
                        case 13:
                            table[index] = decoded;
                            index = 15;
                            encoded = "";
                            state = 14;
                            continue decode;
                        case 14:
                            table[index] = decoded;
                            index = 16;
                            encoded = "";
                            state = 15;
                            continue decode;
                        case 15:
                            table[index] = decoded;
                            index = 17;
                            encoded = "";
                            state = 16;
                            continue decode;
                        case 16:
                            table[index] = decoded;
                            index = 18;
                            encoded = "";
                            state = 17;
                            continue decode;
                        case 17:
                            table[index] = decoded;
                            index = 19;
                            encoded = "";
                            state = 18;
                            continue decode;
                        case 18:
                            table[index] = decoded;
                            index = 20;
                            encoded = "";
                            state = 19;
                            continue decode;
                        case 19:
                            table[index] = decoded;
                            index = 21;
                            encoded = "";
                            state = 20;
                            continue decode;
                        case 20:
                            table[index] = decoded;
                            index = 22;
                            encoded = "";
                            state = 21;
                            continue decode;
                        case 21:
                            table[index] = decoded;
                            z = table;
                            break decode;
                        default:
                            table[index] = decoded;
                            index = 1;
                            encoded = "";
                            state = 0;
                            continue decode;
                    }
                }

                pass = 0;
            }
        }

    }
}
