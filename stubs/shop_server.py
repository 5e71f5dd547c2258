#!/usr/bin/env python3
"""Stand-in for the Lannelix app's shop backend, which cannot be had.

A small working shop server (Python 3 standard library only): every endpoint the app calls, in
the shapes the app's parsers (src/main/java/com/lannelix/service) read, over in-memory state
seeded at start. Nothing is canned: each answer is computed from the request and the stored state.

Start: python3 stubs/shop_server.py [port]   (default 8765, bound to 127.0.0.1)
Paths: the ws_* string resource name without "ws_" (ws_login -> /login); GET and POST both work;
a POST body is UTF-8 JSON. Every answer is HTTP 200 with JSON (errors: {"status":0,"message"}),
except GET /images/<name>.png, a solid-colour placeholder PNG. GET / lists the endpoints.

Seeded: customer demo@lannelix.com / demo123 (id "1"), customer soldout@lannelix.com / demo123
whose cart holds 104 x2 and 105 x1 (added before 105 sold out), category tree 3/4/5 with 10 (home grid)
and 20 (45 board games), options on products 101-103, sale and new periods with one date only on
111 and 114, coupon SAVE10, zip codes 4xxxxx deliver.
"""
import json
import re
import struct
import sys
import threading
import zlib
from datetime import date, datetime, timedelta, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
TODAY = date.today()
PAGE = 20
LOCK = threading.Lock()


class Fail(Exception):
	"""Raised by a handler: the answer becomes {"status": 0, "message": str(e)}."""


def day(offset):
	return (TODAY + timedelta(days=offset)).strftime("%Y-%m-%d 00:00:00")


def money(x):
	return "%.2f" % x


def image_url(host, name):
	return "http://%s/images/%s" % (host, name)


def text(b, key):
	v = b.get(key)
	return "" if v is None else str(v).strip()


def to_int(v, default=0):
	try:
		return int(float(str(v).strip()))
	except ValueError:
		return default


# ---------------------------------------------------------------- catalogue

CATEGORIES = [  # (id, name, parent)
	(3, "Toys", None), (10, "Action Figures", 3), (11, "Superheroes", 10), (12, "Robots", 10),
	(13, "Dolls", 3), (14, "Fashion Dolls", 13), (15, "Doll Houses", 13),
	(4, "Games", None), (20, "Board Games", 4), (21, "Strategy Games", 20), (22, "Family Games", 20),
	(23, "Puzzles", 4), (24, "Jigsaw Puzzles", 23),
	(5, "Baby", None), (30, "Soft Toys", 5), (31, "Teddy Bears", 30), (32, "Rattles", 5),
]
CAT_NAME = {c: n for c, n, _ in CATEGORIES}
CAT_PARENT = {c: p for c, _, p in CATEGORIES}
HOME_CATEGORIES = [10, 13, 20, 23, 30]
SLIDES = [("product", 101), ("category", 20), ("product", 108), ("category", 30),
	("product", 103), ("category", 13), ("product", 111)]


def cat_and_ancestors(c):
	out = []
	while c is not None:
		out.append(c)
		c = CAT_PARENT.get(c)
	return out


# options: (type, title, required, price, [(value title, value price)])
OPT_101 = [("drop_down", "Size", True, 0, [("Small (15 cm)", 0), ("Large (30 cm)", 150)]),
	("field", "Name on cape", True, 50, [])]
OPT_102 = [("radio", "Colour", True, 0, [("Red", 0), ("Blue", 0), ("Gold", 100)]),
	("checkbox", "Extras", False, 0, [("Battery pack", 120), ("Carry case", 200)])]
OPT_103 = [("area", "Gift note", False, 30, []),
	("multiple", "Accessories", False, 0, [("Hat", 40), ("Shoes", 60), ("Handbag", 80)])]

# (id, name, price, special price or None, stock, category, options, new)
PRODUCT_ROWS = [
	(101, "Captain Comet Action Figure", 499, 399, 25, 11, OPT_101, False),
	(102, "Robo Ranger Transforming Robot", 1299, None, 10, 12, OPT_102, True),
	(103, "Glamour Doll Gift Set", 899, 749, 15, 14, OPT_103, False),
	(104, "Thunder Knight Figure", 349, None, 30, 11, [], True),
	(105, "Mega Mech Robot Kit", 2499, None, 0, 12, [], False),
	(106, "Galaxy Guardian Figure Pack", 799, 649, 0, 10, [], False),
	(107, "Pocket Pal Mini Robot", 199, None, 3, 12, [], False),
	(108, "Sunny Cottage Doll House", 3499, 2999, 5, 15, [], False),
	(109, "Fashion Star Doll", 599, None, 20, 14, [], True),
	(110, "Family Picnic Doll Set", 449, None, 12, 13, [], False),
	(111, "Cuddly Brown Teddy Bear", 699, 549, 40, 31, [], True),
	(112, "Giant Panda Plush", 999, None, 8, 30, [], False),
	(113, "Jingle Bell Rattle", 149, None, 50, 32, [], True),
	(114, "Rainbow Stacking Rattle", 249, 199, 50, 32, [], True),
	(115, "World Map Jigsaw 1000 Pieces", 599, None, 18, 24, [], False),
	(116, "Ocean Life Floor Puzzle", 399, 329, 22, 23, [], False),
	(117, "Space Shuttle Jigsaw 500 Pieces", 449, None, 0, 24, [], False),
]
# sale and new periods open at one end: pid -> (special date kept, news date kept), the other empty
OPEN_ENDED = {111: ("to", "from"), 114: ("from", "to")}
ADJECTIVES = ["Ancient", "Brave", "Clever", "Daring", "Electric", "Frozen", "Golden", "Hidden", "Iron"]
NOUNS = ["Castles", "Dragons", "Empires", "Islands", "Rivers"]
for i in range(45):  # 201-245: board games, for paging in category 20
	price = 299 + (i * 37) % 900
	PRODUCT_ROWS.append((201 + i, "%s %s Board Game" % (ADJECTIVES[i // 5], NOUNS[i % 5]), price,
		round(price * 0.8) if i % 2 == 0 else None, 0 if i % 9 == 8 else 5 + i % 20,
		21 if i % 2 == 0 else 22, [], i % 7 == 0))

PRODUCTS = {}
for pid, name, price, special, stock, cat, opts, new in PRODUCT_ROWS:
	options = []
	for k, (typ, title, req, oprice, values) in enumerate(opts, 1):
		oid = str(pid * 10 + k)
		vals = [{"id": "%s%d" % (oid, j), "title": vt, "price": float(vp)}
			for j, (vt, vp) in enumerate(values, 1)]
		options.append({"id": oid, "type": typ, "title": title, "req": req, "price": float(oprice),
			"values": vals, "valmap": {v["id"]: v for v in vals}})
	kind = CAT_NAME[cat]
	PRODUCTS[pid] = {
		"id": pid, "name": name, "sku": "LNX-%d" % pid, "price": float(price),
		"special": None if special is None else float(special), "stock": stock,
		"cats": set(cat_and_ancestors(cat)), "options": options,
		"optmap": {o["id"]: o for o in options}, "new": new,
		"gallery": ["p%d_%d.png" % (pid, j) for j in range(1, 3 + pid % 3)],  # 2-4 images
		"specs": [{"label": "Brand", "value": "Lannelix Toys"}, {"label": "Type", "value": kind},
			{"label": "Age", "value": "%d+ years" % (3 if cat < 30 else 0)},
			{"label": "Weight", "value": "%d g" % (150 + pid % 40 * 25)}],
		"description": "<p>The %s is a favourite in our %s range. Made from safe, durable "
			"materials and tested for everyday play.</p>" % (name, kind),
		"short": "<ul><li>%s</li><li>Free gift wrap</li><li>SKU LNX-%d</li></ul>" % (kind, pid),
	}
for p in PRODUCTS.values():  # list and search replies are read as empty when these words show
	assert not re.search("status|message", p["name"] + p["sku"], re.I), p["name"]


def effective(p):
	return p["special"] if p["special"] is not None else p["price"]


def has_options(p):
	return "1" if p["options"] else "0"


def in_stock(p):
	return "1" if p["stock"] > 0 else "0"


def product(pid):
	p = PRODUCTS.get(to_int(pid, -1))
	if not p:
		raise Fail("This product does not exist.")
	return p


def sort_products(items, sort):
	if sort.startswith("price"):
		items.sort(key=lambda p: (effective(p), p["id"]), reverse=sort == "pricedesc")
	else:
		items.sort(key=lambda p: (p["name"].lower(), p["id"]), reverse=sort == "namedesc")
	return items


def page_of(items, page):
	start = (max(1, to_int(page, 1)) - 1) * PAGE
	return items[start:start + PAGE]


# ---------------------------------------------------------------- stored state

COUNTRIES = [("IN", "India"), ("US", "United States"), ("GB", "United Kingdom"), ("AU", "Australia")]
STATES = {
	"IN": [("501", "Maharashtra"), ("502", "Karnataka"), ("503", "Delhi"), ("504", "Tamil Nadu"),
		("505", "Gujarat")],
	"US": [("601", "California"), ("602", "New York"), ("603", "Texas")],
	"GB": [("701", "England"), ("702", "Scotland"), ("703", "Wales")],
	"AU": [("801", "New South Wales"), ("802", "Victoria")],
}
SHIPPING = {"freeshipping_freeshipping": ("Free Shipping", 0),
	"flatrate_flatrate": ("Flat Rate", 50)}
PAYMENT = {"cashondelivery": "Cash On Delivery", "banktransfer": "Bank Transfer Payment"}
COUPONS = {"SAVE10": 10}  # code -> percent off the subtotal
CMS = {
	"help-faqs": ("Help & FAQs", "<h3>How do I order?</h3><p>Add toys to your cart, choose an "
		"address, a shipping and a payment method, then place the order.</p><h3>Can I cancel?</h3>"
		"<p>Pending orders can be cancelled from My Orders.</p>"),
	"customer-service": ("Customer service", "<p>Call us on +91 22 4000 1234 (10am-7pm) or use "
		"the Contact us form. We answer every query within one working day.</p>"),
	"toys-demo": ("Toys demo", "<p>Visit our demo store at 12 MG Road, Mumbai to try our toys "
		"before you buy. Demos every Saturday at 11am.</p>"),
	"terms-and-conditions": ("Terms & Conditions", "<p>Prices include taxes. Orders ship within "
		"2 working days. Returns are accepted within 15 days in original packing.</p>"),
	"privacy-policy": ("Privacy Policy", "<p>We keep your name, addresses and orders only to "
		"serve you. We never sell your data.</p>"),
}

customers = {}   # id -> {id, email, password, firstname, lastname, subscriber, ship, bill}
addresses = {}   # id -> {id, customer, street, city, region, postcode, country, telephone, fax, company}
carts = {}       # customer id -> {"lines": [{item, pid, qty, opts}], "coupon": ""}
wishlists = {}   # customer id -> [{"id", "pid"}]
orders = []      # oldest first
devices, contacts = {}, []
counters = {"customer": 0, "address": 0, "item": 0, "wish": 0, "order": 100000000}


def next_id(kind):
	counters[kind] += 1
	return str(counters[kind])


def new_customer(email, password, first, last):
	cid = next_id("customer")
	customers[cid] = {"id": cid, "email": email, "password": password, "firstname": first,
		"lastname": last, "subscriber": "0", "ship": None, "bill": None}
	carts[cid] = {"lines": [], "coupon": ""}
	wishlists[cid] = []
	return customers[cid]


def find_email(email):
	for c in customers.values():
		if c["email"].lower() == email.lower():
			return c
	return None


def customer(b):
	c = customers.get(text(b, "customerid"))
	if not c:
		raise Fail("Please log in to continue.")
	return c


def customer_json(c):
	return {"entity_id": c["id"], "email": c["email"], "firstname": c["firstname"],
		"lastname": c["lastname"], "subscriber_status": c["subscriber"]}


def region_name(country, state):
	for sid, name in STATES.get(country, []):
		if state == sid or state.lower() == name.lower():
			return name
	return state


def seed():
	c = new_customer("demo@lannelix.com", "demo123", "Demo", "Shopper")
	aid = next_id("address")
	addresses[aid] = {"id": aid, "customer": c["id"], "street": "12 MG Road", "city": "Mumbai",
		"region": "Maharashtra", "postcode": "400001", "country": "IN", "telephone": "9876543210",
		"fax": "", "company": ""}
	c["ship"] = c["bill"] = aid
	when = datetime.now(timezone.utc) - timedelta(days=10)
	items = [(PRODUCTS[104], 1), (PRODUCTS[113], 2)]
	orders.append({"inc": next_id("order"), "customer": c["id"], "status": "complete",
		"created": when.strftime("%Y-%m-%d %H:%M:%S"), "shipping": 50.0,
		"grand": 50.0 + sum(effective(p) * q for p, q in items), "ship_to": aid, "bill_to": aid,
		"method": "flatrate_flatrate", "payment": "cashondelivery", "coupon": "",
		"items": [{"pid": p["id"], "name": p["name"], "sku": p["sku"], "price": effective(p),
			"qty": q} for p, q in items]})
	# A cart filled before product 105 sold out (adding it now is refused): the cart's out-of-stock case.
	late = new_customer("soldout@lannelix.com", "demo123", "Sam", "Shopper")
	carts[late["id"]]["lines"] = [{"item": next_id("item"), "pid": pid, "qty": qty, "opts": []}
		for pid, qty in ((104, 2), (105, 1))]


# ---------------------------------------------------------------- account

def login(b, host):
	c = find_email(text(b, "email"))
	if not c or c["password"] != text(b, "pass"):
		raise Fail("Invalid login or password.")
	return {"status": 1, "customer": customer_json(c)}


def sign_up(b, host):
	email, password = text(b, "email"), text(b, "pass")
	first, last = text(b, "firstname"), text(b, "lastname")
	if not (email and password and first and last):
		raise Fail("Please fill in email, password, first name and last name.")
	if "@" not in email:
		raise Fail("Please enter a valid email address.")
	if find_email(email):
		raise Fail("There is already an account with this email address.")
	return {"status": 1, "customer": customer_json(new_customer(email, password, first, last))}


def forget_password(b, host):
	c = find_email(text(b, "email"))
	if not c:
		raise Fail("No account was found for this email address.")
	return {"status": 1, "message": "A link to reset your password has been sent to %s." % c["email"]}


def reset_password(b, host):
	c = customer(b)
	if c["password"] != text(b, "currpass"):
		raise Fail("The current password is incorrect.")
	new = text(b, "password")
	if not new:
		raise Fail("Please enter a new password.")
	if new != text(b, "passwordconfirmation"):
		raise Fail("The new password and its confirmation do not match.")
	c["password"] = new
	return {"status": 1, "message": "Your password has been changed."}


def newsletter(b, host):
	c = find_email(text(b, "email"))
	if not c:
		raise Fail("No account was found for this email address.")
	yes = text(b, "subscribe").lower() == "yes"
	c["subscriber"] = "1" if yes else "0"
	return {"status": 1, "message": "Thank you for subscribing to our newsletter." if yes
		else "You have been unsubscribed from our newsletter."}


def edit_profile(b, host):
	c = customer(b)
	email, first, last = text(b, "email"), text(b, "firstname"), text(b, "lastname")
	if not (email and first and last) or "@" not in email:
		raise Fail("Please enter a valid email, first name and last name.")
	other = find_email(email)
	if other and other is not c:
		raise Fail("There is already an account with this email address.")
	c.update(email=email, firstname=first, lastname=last)
	return {"status": 1, "message": "Your account information has been saved."}


def register(b, host):
	device = text(b, "device_id")
	if not device:
		raise Fail("No device id.")
	known = device in devices
	devices[device] = text(b, "device_type")
	return {"status": 1, "message": "Device already registered." if known else "Device registered."}


# ---------------------------------------------------------------- catalogue endpoints

def get_category(b, host):
	def node(cid):
		kids = [c for c, _, p in CATEGORIES if p == cid]
		out = {"id": str(cid), "name": CAT_NAME[cid]}
		if kids:
			out["cats"] = [node(k) for k in kids]
		return out
	return [node(c) for c, _, p in CATEGORIES if p is None]


def homepage_category(b, host):
	return [{"cat_name": CAT_NAME[c], "cat_name_image": image_url(host, "c%d.png" % c),
		"cat_id": str(c)} for c in HOME_CATEGORIES]


def image_slider(b, host):
	return {"imgpath": image_url(host, ""), "images": [{"title": kind, "image": "s%d.png" % i,
		"url": str(ref)} for i, (kind, ref) in enumerate(SLIDES, 1)]}


def category_products(b, host):
	cat = to_int(b.get("catid"), -1)
	items = sort_products([p for p in PRODUCTS.values() if cat in p["cats"]], text(b, "sort"))
	return {"totalproducts": len(items), "products": [{
		"id": str(p["id"]), "price": money(p["price"]), "name": p["name"], "sku": p["sku"],
		"thumbnail": image_url(host, "p%d.png" % p["id"]),
		"specialprice": None if p["special"] is None else money(p["special"]),
		"hasOption": has_options(p), "isStock": in_stock(p)} for p in page_of(items, b.get("page"))]}


def special_products(b, host):
	items = [p for p in PRODUCTS.values() if p["special"] is not None]
	items = sort_products(items, "pricedesc" if text(b, "pricesort") == "desc" else "priceasc")
	return {"totalproducts": len(items), "products": [{
		"entity_id": str(p["id"]), "price": money(p["price"]), "name": p["name"], "sku": p["sku"],
		"image": "p%d.png" % p["id"], "final_price": money(effective(p)),
		"is_salable": in_stock(p), "has_options": has_options(p)} for p in page_of(items, b.get("page"))]}


def product_search(b, host):
	word = text(b, "searchkeyword").lower()
	items = sort_products([p for p in PRODUCTS.values() if word and word in p["name"].lower()], "nameasc")
	if not items:
		raise Fail("No products were found for \"%s\"." % text(b, "searchkeyword"))
	return [{"entity_id": str(p["id"]), "price": money(p["price"]), "name": p["name"],
		"sku": p["sku"], "thumbnail": "p%d.png" % p["id"],
		"special_price": None if p["special"] is None else money(p["special"]),
		"hasOption": has_options(p), "isStock": in_stock(p)} for p in items]


def option_json(o):
	return {"opt_type": o["type"], "opt_title": o["title"], "opt_id": o["id"],
		"opt_price": money(o["price"]), "opt_is_required": "1" if o["req"] else "0",
		"opt_values": [{"option_type_id": v["id"], "option_id": o["id"], "title": v["title"],
			"default_title": v["title"], "store_title": v["title"], "price": money(v["price"]),
			"price_type": "fixed", "default_price": money(v["price"]), "default_price_type": "fixed",
			"store_price": money(v["price"]), "store_price_type": "fixed", "sort_order": str(j)}
			for j, v in enumerate(o["values"])]}


def product_info(b, host):
	p = product(b.get("prodid"))
	sp = p["special"] is not None
	sale, new = OPEN_ENDED.get(p["id"], ("both", "both"))
	return {"producturl": "http://%s/product/%d.html" % (host, p["id"]),
		"alldata": {"name": p["name"], "sku": p["sku"], "price": money(p["price"]),
			"special_price": money(p["special"]) if sp else "", "description": p["description"],
			"short_description": p["short"], "special_from_date": day(-7) if sp and sale != "to" else "",
			"special_to_date": day(30) if sp and sale != "from" else "",
			"news_from_date": day(-3) if p["new"] and new != "to" else "",
			"news_to_date": day(14) if p["new"] and new != "from" else "", "is_in_stock": in_stock(p),
			"media_gallery": {"images": [{"file": f} for f in p["gallery"]]},
			"image": p["gallery"][0]},
		"Specification": p["specs"], "custom_options": [option_json(o) for o in p["options"]]}


def zipcode(b, host):
	z = text(b, "zip")
	if re.fullmatch(r"4\d{5}", z):
		return [{"values": 1, "message": "Delivery is available to %s within 3-5 days." % z}]
	return [{"values": 0, "message": "Sorry, we do not deliver to %s yet." % z}]


# ---------------------------------------------------------------- cart and wishlist

def line_price(p, opts):
	total = effective(p)
	for oid, tid, txt in opts:
		o = p["optmap"][oid]
		total += o["price"] if o["type"] in ("field", "area") else o["valmap"][tid]["price"]
	return total


def check_stock(p, qty, other):
	if p["stock"] <= 0:
		raise Fail("%s is out of stock." % p["name"])
	if other + qty > p["stock"]:
		raise Fail("The requested quantity of %s is not available: %d in stock%s." % (p["name"],
			p["stock"], ", %d already in your cart" % other if other else ""))


def add_to_cart(b, host):
	c, p = customer(b), product(b.get("prodid"))
	qty = to_int(b.get("qty"), 1)
	if qty < 1:
		raise Fail("Please enter a quantity of 1 or more.")
	chosen = set()
	for co in b.get("custom_options") or []:
		o = p["optmap"].get(text(co, "opt_id"))
		if not o:
			raise Fail("%s has no such option." % p["name"])
		if o["type"] in ("field", "area"):
			if text(co, "opt_values"):
				chosen.add((o["id"], "", text(co, "opt_values")))
		elif text(co, "option_type_id") in o["valmap"]:
			chosen.add((o["id"], text(co, "option_type_id"), ""))
		else:
			raise Fail("Please choose a valid value for %s." % o["title"])
	missing = [o["title"] for o in p["options"] if o["req"] and o["id"] not in {x[0] for x in chosen}]
	if missing:
		raise Fail("Please specify the product's required option(s): %s." % ", ".join(missing))
	opts, lines = sorted(chosen), carts[c["id"]]["lines"]
	check_stock(p, qty, sum(l["qty"] for l in lines if l["pid"] == p["id"]))
	same = [l for l in lines if l["pid"] == p["id"] and l["opts"] == opts]
	if same:
		same[0]["qty"] += qty
	else:
		lines.append({"item": next_id("item"), "pid": p["id"], "qty": qty, "opts": opts})
	return {"status": 1, "message": "%s was added to your cart." % p["name"]}


def get_cart(b, host):
	lines = carts[customer(b)["id"]]["lines"]
	if not lines:
		return {"status": 2, "message": "You have no items in your shopping cart.", "productlist": []}
	out = []
	for l in lines:
		p = PRODUCTS[l["pid"]]
		opts = []
		for oid, tid, txt in l["opts"]:
			o = p["optmap"][oid]
			opts.append({"option_id": oid, "option_type": o["type"], "option_value": txt or tid,
				"label": o["title"], "value": txt or o["valmap"][tid]["title"]})
		out.append({"prodId": str(p["id"]), "qty": str(l["qty"]), "prodName": p["name"],
			"itemId": l["item"], "stock": p["stock"], "price": money(line_price(p, l["opts"])),
			"sku": p["sku"], "thumbnail": "p%d.png" % p["id"], "customOptions": opts})
	return {"status": 1, "message": "%d item(s) in your cart." % len(out), "productlist": out}


def cart_line(b):
	lines = carts[customer(b)["id"]]["lines"]
	for l in lines:
		if l["item"] == text(b, "itemid"):
			return lines, l
	raise Fail("This item is no longer in your cart.")


def update_quantity(b, host):
	lines, line = cart_line(b)
	p, qty = PRODUCTS[line["pid"]], to_int(b.get("qty"), -1)
	if qty <= 0:
		lines.remove(line)
		return {"status": 1, "message": "%s was removed from your cart." % p["name"]}
	check_stock(p, qty, sum(l["qty"] for l in lines if l["pid"] == p["id"] and l is not line))
	line["qty"] = qty
	return {"status": 1, "message": "The quantity of %s is now %d." % (p["name"], qty)}


def delete_cart_item(b, host):
	lines, line = cart_line(b)
	lines.remove(line)
	return {"status": 1, "message": "%s was removed from your cart." % PRODUCTS[line["pid"]]["name"]}


def get_wishlist(b, host):
	out = []
	for w in wishlists[customer(b)["id"]]:
		p = PRODUCTS[w["pid"]]
		out.append({"Id": w["id"], "ProductId": str(p["id"]), "ProductPrice": money(p["price"]),
			"ProductName": p["name"], "ProductSku": p["sku"],
			"ThumbnailImage": image_url(host, "p%d.png" % p["id"]),
			"ProductSpecialPrice": "" if p["special"] is None else money(p["special"]),
			"has_options": has_options(p), "IsinStock": in_stock(p)})
	return {"WishList": out}


def add_wishlist(b, host):
	c, p = customer(b), product(b.get("prodid"))
	items = wishlists[c["id"]]
	if any(w["pid"] == p["id"] for w in items):
		return {"status": 1, "message": "%s is already in your wishlist." % p["name"]}
	items.append({"id": next_id("wish"), "pid": p["id"]})
	return {"status": 1, "message": "%s was added to your wishlist." % p["name"]}


def delete_wishlist(b, host):
	items = wishlists[customer(b)["id"]]
	for w in items:
		if w["id"] == text(b, "prodid"):
			items.remove(w)
			return {"status": 1, "message": "%s was removed from your wishlist." % PRODUCTS[w["pid"]]["name"]}
	raise Fail("This item is no longer in your wishlist.")


# ---------------------------------------------------------------- addresses

def get_countries(b, host):
	return [{"label": "Select Country", "value": ""}] + [{"label": n, "value": v} for v, n in COUNTRIES]


def get_state(b, host):
	return {"statelist": [{"State": n, "StateId": s} for s, n in STATES.get(text(b, "countryVelus"), [])]}


def get_address(b, host):
	c = customer(b)
	mine = [a for a in addresses.values() if a["customer"] == c["id"]]
	if not mine:
		return {"status": 0, "message": "You have no saved addresses."}
	return [{"entity_id": a["id"], "firstname": c["firstname"], "lastname": c["lastname"],
		"street": a["street"], "city": a["city"], "region": a["region"], "postcode": a["postcode"],
		"country_id": a["country"], "telephone": a["telephone"], "fax": a["fax"],
		"company": a["company"], "default_shipping": "Yes" if c["ship"] == a["id"] else "No",
		"default_billing": "Yes" if c["bill"] == a["id"] else "No"} for a in mine]


def save_address(b, c, a):
	missing = [k for k in ("country", "zipcode", "city", "street", "telephone") if not text(b, k)]
	if missing:
		raise Fail("Please fill in: %s." % ", ".join(missing))
	country = text(b, "country")
	a.update(street=text(b, "street"), city=text(b, "city"), postcode=text(b, "zipcode"),
		country=country, region=region_name(country, text(b, "state")),
		telephone=text(b, "telephone"), fax=text(b, "fax"), company=text(b, "company"))
	addresses[a["id"]] = a
	for flag, key in (("ship", "default_shipping"), ("bill", "default_billing")):
		if text(b, key).lower() == "yes":
			c[flag] = a["id"]
		elif c[flag] == a["id"]:
			c[flag] = None


def add_address(b, host):
	c = customer(b)
	aid = next_id("address")
	save_address(b, c, {"id": aid, "customer": c["id"]})
	c["ship"] = c["ship"] or aid
	c["bill"] = c["bill"] or aid
	return {"status": 1, "message": "The address has been saved."}


def edit_address(b, host):
	c = customer(b)
	a = addresses.get(text(b, "addressid"))
	if not a or a["customer"] != c["id"]:
		raise Fail("This address does not exist.")
	save_address(b, c, a)
	return {"status": 1, "message": "The address has been updated."}


def delete_address(b, host):
	a = addresses.pop(text(b, "addressid"), None)
	if not a:
		raise Fail("This address does not exist.")
	c = customers[a["customer"]]
	for flag in ("ship", "bill"):
		if c[flag] == a["id"]:
			c[flag] = None
	return {"status": 1, "message": "The address has been deleted."}


# ---------------------------------------------------------------- checkout and orders

def shipping_methods(b, host):
	if not carts[customer(b)["id"]]["lines"]:
		raise Fail("Your cart is empty.")
	return {"status": 1,
		"shippingmethod": [{"Title": t, "Code": k, "Price": str(v)} for k, (t, v) in SHIPPING.items()],
		"paymentmethod": [{"label": v, "value": k} for k, v in PAYMENT.items()]}


def compute_totals(b, c):
	cart = carts[c["id"]]
	lines = [l for l in cart["lines"] if PRODUCTS[l["pid"]]["stock"] > 0]
	if not lines:
		raise Fail("Your cart is empty.")
	if text(b, "shipping_code") not in SHIPPING:
		raise Fail("Please select a shipping method.")
	if text(b, "payment_value") not in PAYMENT:
		raise Fail("Please select a payment method.")
	title, ship = SHIPPING[text(b, "shipping_code")]
	sub = sum(line_price(PRODUCTS[l["pid"]], l["opts"]) * l["qty"] for l in lines)
	code = cart["coupon"]
	disc = round(sub * COUPONS[code] / 100.0, 2) if code else 0.0
	return lines, {"sub_total": money(sub), "grand_total": money(sub + ship - disc),
		"shipping_description": "%s - %s" % (title, "Free" if ship == 0 else "Fixed"),
		"Shipping_amount": money(ship), "Discount_amount": money(disc),
		"discount_description": "Discount (%s)" % code if code else "", "coupon_code_apply": code}


def totals(b, host):
	c = customer(b)
	lines, t = compute_totals(b, c)
	if text(b, "place_order").lower() != "yes":
		return {"status": 1, "Totals": t}
	if c["ship"] not in addresses:
		raise Fail("Please choose a default shipping address before placing the order.")
	inc = next_id("order")
	orders.append({"inc": inc, "customer": c["id"], "status": "pending",
		"created": datetime.now(timezone.utc).strftime("%Y-%m-%d %H:%M:%S"),
		"shipping": float(t["Shipping_amount"]), "grand": float(t["grand_total"]),
		"ship_to": c["ship"], "bill_to": c["bill"] if c["bill"] in addresses else c["ship"],
		"method": text(b, "shipping_code"), "payment": text(b, "payment_value"),
		"coupon": t["coupon_code_apply"],
		"items": [{"pid": l["pid"], "name": PRODUCTS[l["pid"]]["name"], "sku": PRODUCTS[l["pid"]]["sku"],
			"price": line_price(PRODUCTS[l["pid"]], l["opts"]), "qty": l["qty"]} for l in lines]})
	carts[c["id"]] = {"lines": [], "coupon": ""}
	return {"status": 1, "message": "Thank you for your order. Your order number is %s." % inc}


def coupon_code(b, host):
	c = customer(b)
	cart, code = carts[c["id"]], ""
	if text(b, "apply").lower() == "yes":
		code = text(b, "coupons").upper()
		if code not in COUPONS:
			raise Fail("The coupon code \"%s\" is not valid." % text(b, "coupons"))
	old, cart["coupon"] = cart["coupon"], code
	try:
		return {"status": 1, "Totals": compute_totals(b, c)[1]}
	except Fail:  # no totals (empty cart, no method): the coupon stays as it was
		cart["coupon"] = old
		raise


def order_details(b, host):
	c = customers.get(text(b, "customerid"))
	return [{"OrderIncreametnId": o["inc"], "ShippingAmount": money(o["shipping"]),
		"GrandTotal": money(o["grand"]), "CreatedAt": o["created"], "OrderStatus": o["status"],
		"0": {"orders": [{"productid": str(i["pid"]), "ProductsName": i["name"],
			"ProductsPrice": money(i["price"]), "ProductsSku": i["sku"], "QtyOrdered": str(i["qty"]),
			"image": image_url(host, "p%d.png" % i["pid"])} for i in o["items"]]}}
		for o in orders if c and o["customer"] == c["id"]]


def cancel_order(b, host):
	for o in orders:
		if o["inc"] == text(b, "OrderIncreametnId"):
			if o["status"] != "pending":
				raise Fail("Order %s is %s and can no longer be cancelled." % (o["inc"], o["status"]))
			o["status"] = "canceled"
			return {"status": 1, "message": "Order %s has been cancelled." % o["inc"]}
	raise Fail("This order does not exist.")


# ---------------------------------------------------------------- info

def cms_page(b, host):
	page = CMS.get(text(b, "cmsid"))
	if not page:
		raise Fail("This page does not exist.")
	return {"status": 1, "message": "<h2>%s</h2>%s" % page}


def contact_us(b, host):
	name, email, comment = text(b, "name"), text(b, "email"), text(b, "comment")
	if not (name and email and comment):
		raise Fail("Please fill in your name, email and comment.")
	contacts.append({"name": name, "email": email, "telephone": text(b, "telephone"), "comment": comment})
	return {"status": 1, "message": "Thank you, %s. We will reply to %s soon (enquiry %d)."
		% (name, email, len(contacts))}


ROUTES = {
	"login": login, "signUp": sign_up, "forgetPassword": forget_password,
	"resetPassword": reset_password, "newsletterSsubscribe": newsletter, "editProfile": edit_profile,
	"register": register, "getcategory": get_category, "homepageCategory": homepage_category,
	"imageSlider": image_slider, "getCategoryProducts": category_products,
	"getSpecialProducts": special_products, "productSearch": product_search,
	"productInfo": product_info, "zipcode": zipcode, "addProductToCart": add_to_cart,
	"getCartfromWeb": get_cart, "updateProductQuantity": update_quantity,
	"deleteProductswebCart": delete_cart_item, "getWishList": get_wishlist,
	"addWishList": add_wishlist, "deleteWishList": delete_wishlist, "getCountries": get_countries,
	"getState": get_state, "getAddress": get_address, "addAddress": add_address,
	"editAddress": edit_address, "deleteAddress": delete_address,
	"getshippingmethod": shipping_methods, "totals": totals, "couponCode": coupon_code,
	"getOrderDetails": order_details, "cancelOrder": cancel_order, "getCmsPage": cms_page,
	"contactUs": contact_us,
}
ROUTES[""] = lambda b, host: {"endpoints": sorted(k for k in ROUTES if k), "images": "/images/<name>.png"}


# ---------------------------------------------------------------- HTTP

PNG_CACHE = {}


def placeholder_png(name, size=96):
	"""A solid square whose colour comes from the name, so different images differ."""
	if name not in PNG_CACHE:
		h = zlib.crc32(name.encode("utf-8"))
		rgb = bytes((64 + (h & 127), 64 + (h >> 8 & 127), 64 + (h >> 16 & 127)))
		raw = (b"\x00" + rgb * size) * size

		def chunk(kind, data):
			return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
		PNG_CACHE[name] = (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
			+ chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))
	return PNG_CACHE[name]


class Handler(BaseHTTPRequestHandler):

	def do_GET(self):
		self.answer(b"")

	def do_POST(self):
		length = int(self.headers.get("Content-Length") or 0)
		self.answer(self.rfile.read(length) if length else b"")

	def answer(self, raw):
		path = urlsplit(self.path).path
		if path.startswith("/images/") and path.endswith(".png"):
			return self.send(placeholder_png(path[len("/images/"):]), "image/png")
		name = path.strip("/")
		host = self.headers.get("Host") or "localhost:%d" % PORT
		try:
			body = json.loads(raw.decode("utf-8")) if raw.strip() else {}
			if not isinstance(body, dict):
				body = {}
			with LOCK:
				if name not in ROUTES:
					raise Fail("Unknown endpoint: /%s" % name)
				out = ROUTES[name](body, host)
		except Fail as e:
			out = {"status": 0, "message": str(e)}
		except Exception as e:  # keep serving whatever goes wrong
			sys.stderr.write("[shop] error in /%s: %r\n" % (name, e))
			out = {"status": 0, "message": "The server could not handle this request (%s)." % e}
		self.send(json.dumps(out).encode("utf-8"), "application/json; charset=utf-8")

	def send(self, data, kind):
		self.send_response(200)
		self.send_header("Content-Type", kind)
		self.send_header("Content-Length", str(len(data)))
		self.end_headers()
		self.wfile.write(data)

	def log_message(self, fmt, *args):
		sys.stderr.write("[shop] %s\n" % (fmt % args))


if __name__ == "__main__":
	seed()
	server = ThreadingHTTPServer(("127.0.0.1", PORT), Handler)
	sys.stderr.write("[shop] serving on http://localhost:%d/\n" % PORT)
	try:
		server.serve_forever()
	except KeyboardInterrupt:
		pass
