package lotteryserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Push registrations of devices, and the video player's native libraries for each CPU type. */
class PushApi {

	static void register(final LotteryServer server) {
		server.authed("/push_register", (req, u) -> {
			JSONArray regs = server.store.data.getJSONArray("pushRegs");
			if (regs == null) {
				server.store.data.put("pushRegs", regs = new JSONArray());
			}
			JSONObject reg = new JSONObject(true);
			reg.put("userid", u.getIntValue("userid"));
			reg.put("regId", req.getString("regId"));
			regs.add(reg);
			return StartApi.status("success");
		});
		server.download("/cyberplayer/", path -> {
			String type = path.substring(path.lastIndexOf('/') + 1).replace(".zip", "");
			if (!server.store.data.getJSONArray("cyberplayer").contains(type)) {
				return null;
			}
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(buf);
			for (String lib : new String[] { "libcyberplayer-core.so", "libcyberplayer.so" }) {
				zip.putNextEntry(new ZipEntry(lib));
				// Each entry holds only the text of the CPU type and the library name, not the
				// machine code an Android native library holds, so these libraries cannot be
				// loaded.
				zip.write((type + " " + lib).getBytes("UTF-8"));
				zip.closeEntry();
			}
			zip.close();
			return buf.toByteArray();
		});
	}
}
