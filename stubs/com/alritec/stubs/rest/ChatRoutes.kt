// Part of the stand-in for the app's REST backend: the REST side of chat (messages go over gRPC): friends
// (search, requests, contacts, delete), user-made groups (group_type "0") and the community groups of each
// house (group_type 1 unit group, 2 estate owners' group, 3 owners' unit group, 4 estate public room), whose
// members are the residents that added a house there; admins, announcements, quitting, dissolving, and the
// name/avatar lookup (correlation). Store.groupMembers tells the chat server whom a group message goes to.
package com.alritec.stubs.rest

class ChatRoutes(private val s: Store) {
    private class Request(val id: Int, val from: Int, val to: Int, var add_msg: String, var remarks: String,
                          var extra: String, var origin: String, var user_type: String, var time: String)
    /** one side of a friendship: [user] sees [friend] */
    private class Friend(val id: Int, val user: Int, val friend: Int, val r: Request, val time: String)
    private class Group(val id: Int, var name: String, var avatar: String, val group_type: String, val extra: String,
                        val create_time: String, val place: Int = 0 /* unit or estate of a community group */) {
        var update_time = create_time
        /** user groups: every member's type (1 owner, 2 admin, 3 member); community groups: admins only */
        val roles = LinkedHashMap<Int, String>()
        var announcement = ""; var annUid = 0; var annTime = ""
        val applies = LinkedHashMap<Int, List<String>>() // admin applications: uid -> the reason, then the pictures
    }
    private val requests = mutableListOf<Request>()
    private val friends = mutableListOf<Friend>()
    private val groups = LinkedHashMap<Int, Group>()

    init { s.groupMembers = { id -> synchronized(s) { groups[id]?.let { members(it) } ?: emptyList() } } }

    private fun members(g: Group): List<Int> = if (g.group_type == "0") g.roles.keys.toList()
        else s.houses.filter { it.unit == g.place || it.estate == g.place }.map { it.uid }.distinct()
    private fun role(g: Group, uid: Int) = g.roles[uid] ?: "3"
    private fun Call.group(id: String?): Group {
        val g = groups[id?.toIntOrNull() ?: -1] ?: fail("群聊不存在")
        if (user.uid !in members(g)) fail("您不在该群中")
        return g
    }
    private fun friendOf(a: Int, b: Int) = friends.firstOrNull { it.user == a && it.friend == b }
    private fun houseText(h: House) = (s.places[h.tower]!!.title + s.places[h.unit]!!.title + h.doorplate).replace(" ", "")
    private fun houseOf(uid: Int, estate: Int = 0) = s.houses.filter { it.uid == uid && (estate == 0 || it.estate == estate) }
        .maxByOrNull { it.default }?.let(::houseText) ?: ""

    /** the four community groups of a house, made on first use */
    private fun community(h: House): List<Group> {
        val estate = s.places[h.estate]!!
        val unitName = estate.title + houseText(h).removeSuffix(h.doorplate)
        return listOf(Triple("1", h.unit, "${unitName}群"), Triple("2", h.estate, "${estate.title}业主群"),
            Triple("3", h.unit, "${unitName}业主群"), Triple("4", h.estate, "${estate.title}公共群")).map { (type, place, name) ->
            groups.values.firstOrNull { it.group_type == type && it.place == place }
                ?: Group(s.nextId(), name, "", type, "", s.now(), place).also { groups[it.id] = it }
        }
    }

    private fun friendRow(f: Friend): Map<String, Any> {
        val u = s.user(f.friend)
        return mapOf("id" to f.id.toString(), "user_id" to f.user.toString(), "friend_id" to f.friend.toString(),
            "remarks" to f.r.remarks, "extra" to f.r.extra, "add_msg" to f.r.add_msg, "status" to "1", "special_focus" to "0",
            "create_time" to f.time, "update_time" to f.time, "avatar" to (u?.avatar ?: ""), "nick_name" to (u?.nick_name ?: ""),
            "is_top" to "0", "origin" to f.r.origin, "user_type" to f.r.user_type, "is_disturbing" to "0", "isCheck" to false)
    }
    private fun groupRow(g: Group) = mapOf("id" to g.id.toString(), "name" to g.name, "avatar" to g.avatar, "introduction" to "",
        "user_num" to members(g).size.toString(), "type" to if (g.group_type == "0") "1" else "2", "extra" to g.extra,
        "create_time" to g.create_time, "update_time" to g.update_time, "status" to "1", "invite_verify" to "0", "group_type" to g.group_type)
    private fun personRow(g: Group, uid: Int): Map<String, Any> {
        val u = s.user(uid)
        return mapOf("MyListType" to 0, "isCheck" to false, "id" to uid.toString(), "uid" to uid.toString(),
            "group_id" to g.id.toString(), "avatar" to (u?.avatar ?: ""), "nick_name" to (u?.nick_name ?: ""))
    }

    /** Test-only: [uid]'s application to be an admin of group [id] (the reason, then the pictures), if any. */
    fun application(id: String, uid: Int) = synchronized(s) { groups[id.toInt()]?.applies?.get(uid) }

    fun register(r: Router) {
        r.route("GET", "v1/user/message/searchfriend") { c ->
            val me = c.user
            val u = s.users.firstOrNull { it.phone == c.need("phone_number", "请输入手机号").trim() } ?: c.fail("用户不存在")
            mapOf("uid" to u.uid.toString(), "user_name" to u.phone, "nick_name" to u.nick_name, "phone" to u.phone,
                "avatar" to u.avatar, "type" to "1", "address" to (s.houses.filter { it.uid == u.uid }.maxByOrNull { it.default }
                    ?.let { s.places[it.estate]!!.title } ?: ""), "remarks" to (friendOf(me.uid, u.uid)?.r?.remarks ?: ""),
                "is_friend" to if (friendOf(me.uid, u.uid) != null) "1" else "0", "is_me" to if (u === me) "1" else "0")
        }
        // A request waits until the other side sends one back; then both become friends.
        r.route("POST", "v1/user/message/friend") { c ->
            val me = c.user.uid
            val to = s.user(c.b("friend_id"))?.uid ?: c.fail("用户不存在")
            if (to == me) c.fail("不能添加自己为好友")
            if (friendOf(me, to) != null) c.fail("对方已是您的好友")
            val req = requests.firstOrNull { it.from == me && it.to == to }
                ?: Request(s.nextId(), me, to, "", "", "", "", "", "").also { requests += it }
            req.add_msg = c.b("add_msg").orEmpty(); req.remarks = c.b("remarks").orEmpty(); req.extra = c.b("extra").orEmpty()
            req.origin = c.b("origin").orEmpty(); req.user_type = c.b("user_type").orEmpty(); req.time = s.now()
            val back = requests.firstOrNull { it.from == to && it.to == me }
            if (back != null) {
                friends += Friend(s.nextId(), me, to, req, req.time)
                friends += Friend(s.nextId(), to, me, back, req.time)
                requests.remove(req); requests.remove(back)
                mapOf("message" to "已添加好友")
            } else mapOf("message" to "申请成功")
        }
        // new-friend requests and the blacklist share this path: the requests waiting for me, in both row shapes
        r.route("GET", "/v1/user/message/nopassfriend") { c ->
            val me = c.user.uid
            c.counted(requests.filter { it.to == me }.reversed().map { q ->
                val u = s.user(q.from)
                mapOf("id" to q.id.toString(), "user_id" to q.from.toString(), "friend_id" to me.toString(), "add_msg" to q.add_msg,
                    "status" to "0", "create_time" to q.time, "avatar" to (u?.avatar ?: ""), "remark" to q.remarks, "is_outdate" to "0",
                    "nick_name" to (u?.nick_name ?: ""), "to_uid" to me.toString(), "uid" to q.from.toString())
            })
        }
        r.route("GET", "v1/user/message/friends") { c ->
            val me = c.user.uid
            dataList(friends.filter { it.user == me }.map(::friendRow))
        }
        r.route("DELETE", "v1/user/message/friend") { c ->
            val me = c.user.uid
            val other = c.b("friend_id")?.toIntOrNull()
            if (other == null || friendOf(me, other) == null) c.fail("该用户不是您的好友")
            friends.removeAll { (it.user == me && it.friend == other) || (it.user == other && it.friend == me) }
            mapOf("message" to "操作成功")
        }
        r.route("POST", "v1/user/message/group") { c ->
            val me = c.user.uid
            val name = c.need("name", "请输入群名称").trim()
            val invited = ((c.body?.asJsonObject?.getAsJsonArray("beinviteds")) ?: c.fail("请选择群成员"))
                .mapNotNull { e -> e.asJsonObject.get("uid")?.asString }.map { s.user(it)?.uid ?: c.fail("用户不存在") }
                .filter { it != me }.distinct()
            if (invited.isEmpty()) c.fail("请选择群成员")
            val g = Group(s.nextId(), name, c.b("avatar").orEmpty(), "0", c.b("extra").orEmpty(), s.now())
            g.roles[me] = "1"; invited.forEach { g.roles[it] = "3" }
            groups[g.id] = g
            mapOf("message" to "创建成功", "id" to g.id.toString())
        }
        // type 1: my own groups; type 2: the community groups of my house in unit_id (or in the current estate)
        r.route("GET", "v1/user/message/groups") { c ->
            val me = c.user.uid
            if (c.q("type") == "2") {
                val mine = s.houses.filter { it.uid == me }
                val h = mine.firstOrNull { it.unit.toString() == c.q("unit_id") } ?: mine.firstOrNull { it.estate.toString() == c.estateId }
                dataList(h?.let { community(it).map(::groupRow) } ?: emptyList())
            } else dataList(groups.values.filter { it.group_type == "0" && me in it.roles }.map(::groupRow))
        }
        r.route("GET", "v1/user/message/groupdetails") { c ->
            val me = c.user
            val g = c.group(c.q("group_id"))
            val estate = if (g.group_type == "0") 0 else s.places[g.place]!!.let { if (it.kind == "estate") it.id else s.places[s.places[it.parent]!!.parent]!!.id }
            val unit = s.places[g.place]?.takeIf { it.kind == "unit" }
            val users = members(g).map { uid ->
                val u = s.user(uid)
                mapOf("id" to uid.toString(), "group_id" to g.id.toString(), "uid" to uid.toString(), "member_type" to role(g, uid),
                    "alias" to (u?.nick_name ?: ""), "avatar" to (u?.avatar ?: ""), "nick_name" to (u?.nick_name ?: ""), "house" to houseOf(uid, estate))
            }
            mapOf("id" to g.id.toString(), "name" to g.name, "avatar" to g.avatar, "user_num" to users.size.toString(),
                "type" to if (g.group_type == "0") "1" else "2", "extra" to g.extra, "create_time" to g.create_time,
                "update_time" to g.update_time, "status" to "1", "invite_verify" to "0", "new_utotal" to "0", "group_type" to g.group_type,
                "is_applyaoradmin" to if (me.uid in g.applies) "1" else "0", "remarks" to "", "banned_time" to "0",
                "estate_id" to estate.toString(), "tower_unit" to (unit?.let { (s.places[it.parent]!!.title + it.title).replace(" ", "") } ?: ""),
                "tower_id" to (unit?.parent?.toString() ?: "0"), "unit_id" to (unit?.id?.toString() ?: "0"),
                "user_info" to mapOf("uid" to me.uid.toString(), "member_type" to role(g, me.uid), "alias" to me.nick_name,
                    "avatar" to me.avatar, "nick_name" to me.nick_name, "remarks" to "", "is_top" to "0", "is_disturbing" to "0",
                    "is_valias" to "0", "is_havefriend" to "0"),
                "group_users" to users)
        }
        // members: type 1 all, 2 those in my building, 3 those in my unit
        r.route("GET", "/v1/user/message/groupuser") { c ->
            val me = c.user.uid
            val g = c.group(c.q("group_id"))
            val near: (Int) -> Boolean = when (c.q("type")) {
                "2" -> { uid -> s.houses.any { h -> h.uid == uid && s.houses.any { it.uid == me && it.tower == h.tower } } }
                "3" -> { uid -> s.houses.any { h -> h.uid == uid && s.houses.any { it.uid == me && it.unit == h.unit } } }
                else -> { _ -> true }
            }
            c.counted(members(g).filter(near).map { personRow(g, it) })
        }
        r.route("GET", "/v1/user/message/groupadmin") { c ->
            val g = c.group(c.q("group_id"))
            c.counted(members(g).filter { role(g, it) == "2" }.map { personRow(g, it) })
        }
        r.route("PUT", "/v1/user/message/groupadmin") { c ->
            val g = c.group(c.b("group_id"))
            if (role(g, c.user.uid) != "1") c.fail("仅群主可设置管理员")
            val type = c.b("member_type")?.takeIf { it == "2" || it == "3" } ?: c.fail("类型错误")
            val ids = c.need("admin_id", "请选择").split(',').map { it.trim() }.filter { it.isNotEmpty() }
                .map { id -> id.toIntOrNull()?.takeIf { it in members(g) && role(g, it) != "1" } ?: c.fail("成员不存在") }
            ids.forEach { if (type == "2") g.roles[it] = "2" else if (g.group_type == "0") g.roles[it] = "3" else g.roles.remove(it) }
            g.applies.keys.removeAll(ids)
            mapOf("message" to "操作成功")
        }
        r.route("POST", "v1/user/message/applyforadmin") { c ->
            val me = c.user.uid
            val g = c.group(c.b("group_id"))
            val content = c.need("content", "请输入理由")
            if (role(g, me) != "3") c.fail("您已是群管理员")
            if (me in g.applies) c.fail("已提交申请，请等待审核")
            g.applies[me] = listOf(content) + c.b("image").orEmpty().split('|').filter { it.isNotBlank() }
            mapOf("message" to "申请成功")
        }
        r.route("GET", "/v1/user/message/getannouncement") { c ->
            val g = c.group(c.q("group_id"))
            val u = s.user(g.annUid)
            mapOf("announcement" to g.announcement, "nick_name" to (u?.nick_name ?: ""), "avatar" to (u?.avatar ?: ""), "update_time" to g.annTime)
        }
        r.route("PUT", "/v1/user/message/getannouncement") { c ->
            val me = c.user.uid
            val g = c.group(c.b("group_id"))
            if (role(g, me) == "3") c.fail("仅群主或管理员可发布公告")
            g.announcement = c.b("announcement").orEmpty(); g.annUid = me; g.annTime = s.now(); g.update_time = g.annTime
            mapOf("message" to "发布成功")
        }
        r.route("DELETE", "v1/user/message/quitgroup") { c ->
            val me = c.user.uid
            val g = c.group(c.q("group_id"))
            if (g.group_type != "0") c.fail("小区群不能退出")
            if (role(g, me) == "1") c.fail("群主不能退出，请解散该群")
            g.roles.remove(me); g.applies.remove(me)
            mapOf("message" to "退出成功")
        }
        r.route("DELETE", "v1/user/message/group") { c ->
            val g = c.group(c.q("group_id"))
            if (g.group_type != "0" || role(g, c.user.uid) != "1") c.fail("仅群主可解散该群")
            groups.remove(g.id)
            mapOf("message" to "解散群成功")
        }
        // names and avatars by id: type "1" a user, otherwise a group
        r.route("PUT", "v1/user/message/correlation") { c ->
            c.user
            val asked = c.body?.asJsonObject?.getAsJsonArray("data") ?: c.fail("缺少参数 data")
            dataList(asked.mapNotNull { e ->
                val o = e.asJsonObject
                val id = o.get("id")?.asString ?: ""
                val type = o.get("type")?.asString ?: "1"
                val app = o.get("app")?.asString ?: ""
                if (type == "1") s.user(id)?.let { u ->
                    mapOf("id" to id, "name" to u.name.ifEmpty { u.nick_name }, "nick_name" to u.nick_name, "avatar" to u.avatar, "type" to type, "app" to app)
                } else groups[id.toIntOrNull() ?: -1]?.let { g ->
                    mapOf("id" to id, "name" to g.name, "nick_name" to g.name, "avatar" to g.avatar, "type" to type, "app" to app)
                }
            })
        }
    }
}
